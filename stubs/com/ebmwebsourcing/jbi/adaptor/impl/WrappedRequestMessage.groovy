/*
 * Stand-in for the test kit's request message sent to a component's service.
 */
package com.ebmwebsourcing.jbi.adaptor.impl

import javax.jbi.messaging.FlowAttributes
import javax.xml.namespace.QName
import org.ow2.petals.component.api.Message
import org.ow2.petals.component.api.ServiceConfiguration

class WrappedRequestMessage implements Message {

    final ServiceConfiguration serviceConfiguration
    final QName operation
    final URI mep
    final InputStream payload
    final FlowAttributes flowAttributes

    WrappedRequestMessage(ServiceConfiguration serviceConfiguration, QName operation, URI mep,
            InputStream payload, FlowAttributes flowAttributes) {
        this.serviceConfiguration = serviceConfiguration
        this.operation = operation
        this.mep = mep
        this.payload = payload
        this.flowAttributes = flowAttributes
    }
}
