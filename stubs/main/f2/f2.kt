/*
 * Bridge (not app code): the R8 name f2.m_2 is media3's DefaultExtractorsFactory.
 */
package f2

typealias m_2 = androidx.media3.extractor.DefaultExtractorsFactory
