/*
 * Stand-in for the WSDL library's abstract operation, holding only its message exchange patterns.
 */
package org.ow2.easywsdl.wsdl.api.abstractItf

interface AbsItfOperation {

    enum MEPPatternConstants {
        IN_OUT("http://www.w3.org/ns/wsdl/in-out"),
        IN_ONLY("http://www.w3.org/ns/wsdl/in-only")

        private final URI uri

        MEPPatternConstants(String uri) {
            this.uri = URI.create(uri)
        }

        URI value() {
            return uri
        }
    }
}
