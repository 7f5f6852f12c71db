// Stands in for Philology (com.jcminarro.philology): string resources replaced at run time from a repository.
package com.jcminarro.philology

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import com.jcminarro.philology.transformer.TextViewTransformer
import java.util.Locale

object Philology {

    private val noRepository = object : PhilologyRepository {
        override fun getText(key: String): CharSequence? = null
    }
    private val noRepositoryFactory = object : PhilologyRepositoryFactory {
        override fun getPhilologyRepository(locale: Locale): PhilologyRepository? = null
    }
    private val noViewTransformer = object : ViewTransformer {
        override fun reword(view: View, attributeSet: AttributeSet): View = view
    }

    private var repositoryFactory: PhilologyRepositoryFactory = noRepositoryFactory
    private var viewTransformerFactory: ViewTransformerFactory? = null

    /**
     * A later call replaces the factories; contexts wrapped before read through the new ones.
     */
    fun init(repositoryFactory: PhilologyRepositoryFactory, viewTransformerFactory: ViewTransformerFactory) {
        this.repositoryFactory = repositoryFactory
        this.viewTransformerFactory = viewTransformerFactory
    }

    /**
     * A context whose resources answer getText and getString from the repository of their locale.
     */
    fun wrap(baseContext: Context): Context = PhilologyContextWrapper(baseContext)

    internal fun getPhilologyRepository(locale: Locale): PhilologyRepository =
        repositoryFactory.getPhilologyRepository(locale) ?: noRepository

    internal fun getViewTransformer(view: View): ViewTransformer =
        viewTransformerFactory?.getViewTransformer(view)
            ?: if (view is android.widget.TextView) TextViewTransformer else noViewTransformer

    private class PhilologyContextWrapper(base: Context) : ContextWrapper(base) {
        private val philologyResources by lazy { PhilologyResources(base.resources) }

        override fun getResources(): Resources = philologyResources
    }

    @Suppress("DEPRECATION")
    private class PhilologyResources(private val base: Resources) :
        Resources(base.assets, base.displayMetrics, base.configuration) {

        init {
            // This constructor takes the system class loader; drawables of framework classes are
            // inflated through the base's loader instead, the one that holds those classes.
            try {
                val loader = Resources::class.java.getDeclaredField("mClassLoader").apply { isAccessible = true }
                loader.set(this, loader.get(base))
            } catch (e: ReflectiveOperationException) {
            }
        }

        override fun getText(id: Int): CharSequence = replacement(id) ?: base.getText(id)

        override fun getText(id: Int, def: CharSequence?): CharSequence? = replacement(id) ?: base.getText(id, def)

        override fun getString(id: Int): String = getText(id).toString()

        override fun getString(id: Int, vararg formatArgs: Any?): String =
            String.format(configuration.locales[0], getString(id), *formatArgs)

        private fun replacement(id: Int): CharSequence? {
            val key = try {
                base.getResourceEntryName(id)
            } catch (e: NotFoundException) {
                return null
            }
            return getPhilologyRepository(base.configuration.locales[0]).getText(key)
        }
    }
}
