/*
 * Stand-in for the test kit's component container: hands services and requests to the started
 * component and keeps the response for the client to poll.
 */
package com.ebmwebsourcing.jbi.adaptor.impl

import org.ow2.petals.component.api.Message
import org.ow2.petals.component.api.ServiceConfiguration

class WrappedComponent {

    final def component
    private Message response

    WrappedComponent(component) {
        this.component = component
    }

    def installService(ServiceConfiguration serviceConfiguration) {
        return component.installService(serviceConfiguration)
    }

    def pushMessage(Message message) {
        response = null
        response = component.process(message)
    }

    Message pollResponseToClient() {
        Message polled = response
        response = null
        return polled
    }
}
