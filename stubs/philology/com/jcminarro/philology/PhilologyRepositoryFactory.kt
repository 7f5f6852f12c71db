// Stands in for Philology's (com.jcminarro.philology) factory of a repository per locale.
package com.jcminarro.philology

import java.util.Locale

interface PhilologyRepositoryFactory {
    fun getPhilologyRepository(locale: Locale): PhilologyRepository?
}
