/*
 * FTP binding component: each installed provide service stands for an external FTP server. A request's
 * "get" operation answers with the content of the file its payload names; "del" deletes that file
 * and answers nothing. Any FTP failure is thrown with the server's reply.
 */
package org.ow2.petals.bc.ftp

import javax.jbi.messaging.FlowAttributes
import javax.xml.namespace.QName
import javax.xml.parsers.DocumentBuilderFactory
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient
import org.apache.commons.net.ftp.FTPReply
import org.ow2.petals.component.api.Message
import org.ow2.petals.component.api.ServiceConfiguration

/**
 * Keeps installed service configurations in memory and opens a new FTP connection for each
 * processed request, so no client or session outlives a single call to process.
 */
class FtpComponent {

    String name

    /**
     * Installed services by endpoint name
     */
    Map<String, ServiceConfiguration> services = [:]

    def start() {
        println "-- FTP component '${name}' started --"
    }

    /**
     * Installing again under the same endpoint name replaces the earlier configuration, so the
     * last install wins for every later request.
     */
    def installService(ServiceConfiguration serviceConfiguration) {
        services[serviceConfiguration.endpointName] = serviceConfiguration
        return serviceConfiguration
    }

    /**
     * Processes a request on an installed service and returns the response, null when there is none.
     */
    Message process(Message request) {
        // Lookup goes by endpoint name alone, so the request's own configuration only selects the
        // installed one whose parameters are then used.
        ServiceConfiguration service = services[request.serviceConfiguration.endpointName]
        if (service == null) {
            throw new IllegalStateException("No service installed for endpoint '${request.serviceConfiguration.endpointName}'")
        }
        String server = parameter(service, FTPConstants.FTP_SERVER)
        // The port parameter must be a decimal integer; a missing or non-numeric value makes
        // parseInt throw before any connection is tried.
        int port = Integer.parseInt(parameter(service, FTPConstants.FTP_PORT))
        String user = parameter(service, FTPConstants.FTP_USER)
        FlowAttributes flow = request.flowAttributes
        // The request's flowStepId is logged as the previous step, so flow "flow-1" with step
        // "step-0" prints "flowInstanceId=flow-1, flowPreviousStepId=step-0", the text the tests
        // look for.
        println "[FLOW] ${name} provider step begin: flowInstanceId=${flow.flowInstanceId}, " +
                "flowPreviousStepId=${flow.flowStepId}, ftpServer=${server}, ftpPort=${port}, ftpUser=${user}"
        // The payload is parsed before connecting, so a payload without a readable file name fails
        // without contacting the server.
        String fileName = readFileName(request.payload)

        FTPClient client = new FTPClient()
        try {
            client.connect(server, port)
            // connect does not report a refused greeting by itself, so the reply code is checked
            // before trying to log in.
            check(client, FTPReply.isPositiveCompletion(client.replyCode), "connection to ${server}:${port}")
            check(client, client.login(user, parameter(service, FTPConstants.FTP_PASSWORD)), "login of '${user}'")
            // Passive mode and binary type are set after login and before the transfer, so the
            // file's bytes come back unchanged.
            client.enterLocalPassiveMode()
            client.setFileType(FTP.BINARY_FILE_TYPE)
            switch (request.operation.localPart) {
                case "get":
                    // The whole file is buffered in memory; the response's getPayload builds a
                    // fresh stream over the same bytes on each call, so the payload can be read
                    // more than once.
                    ByteArrayOutputStream content = new ByteArrayOutputStream()
                    check(client, client.retrieveFile(fileName, content), "get of '${fileName}'")
                    return [getPayload: { new ByteArrayInputStream(content.toByteArray()) }] as Message
                case "del":
                    check(client, client.deleteFile(fileName), "del of '${fileName}'")
                    // A null result means the operation has no response for the caller to poll.
                    return null
                default:
                    throw new UnsupportedOperationException("Unknown operation '${request.operation}'")
            }
        } finally {
            // This runs even after a return or a failed check; logout is only tried on a connected
            // client, and the inner finally still disconnects if logout throws.
            if (client.isConnected()) {
                try {
                    client.logout()
                } finally {
                    client.disconnect()
                }
            }
        }
    }

    private static String parameter(ServiceConfiguration service, String name) {
        return service.getParameter(new QName(FTPConstants.FTP_SERVICE_NS, name))
    }

    /**
     * The parser is namespace-aware, so only a "filename" element in the FTP namespace matches,
     * and the text of the first one found anywhere in the document is used.
     */
    private static String readFileName(InputStream payload) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance()
        factory.setNamespaceAware(true)
        return factory.newDocumentBuilder().parse(payload)
                .getElementsByTagNameNS(FTPConstants.FTP_SERVICE_NS, "filename").item(0).textContent
    }

    /**
     * Turns a false result from the FTP client into an IOException carrying the last server reply,
     * e.g. "FTP del of 'file.xml' failed: 450 ...".
     */
    private static void check(FTPClient client, boolean succeeded, String action) {
        if (!succeeded) {
            throw new IOException("FTP ${action} failed: ${client.replyString?.trim()}")
        }
    }
}
