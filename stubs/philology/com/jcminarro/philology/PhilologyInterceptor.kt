// Stands in for Philology's (com.jcminarro.philology) ViewPump interceptor.
package com.jcminarro.philology

import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/**
 * Lets the transformer of each inflated view set its texts again, now read through Philology.
 */
object PhilologyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view
        val attrs = result.attrs
        if (view != null && attrs != null) {
            Philology.getViewTransformer(view).reword(view, attrs)
        }
        return result
    }
}
