/*
 * Namespace of the FTP component's operations and payloads, and the names of the parameters that
 * point a provide service at its FTP server.
 */
package org.ow2.petals.bc.ftp

class FTPConstants {

    static final String FTP_SERVICE_NS = "http://petals.ow2.org/components/ftp/version-3"

    static final String FTP_SERVER = "server"
    static final String FTP_PORT = "port"
    static final String FTP_USER = "user"
    static final String FTP_PASSWORD = "password"
}
