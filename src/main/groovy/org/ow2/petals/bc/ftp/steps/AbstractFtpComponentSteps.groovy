/*
 * JBehave Given steps set up the FTP server used by component scenarios, then add an account and a
 * test file to it. The account and file steps act on the inherited ftpServer, so they rely on the
 * server step running first.
 */
package org.ow2.petals.bc.ftp.steps

import org.jbehave.core.annotations.Given
import org.ow2.petals.components.steps.AbstractComponentSteps

/**
 * Steps for FTP component
 */
class AbstractFtpComponentSteps extends AbstractComponentSteps {

    @Given('a ftp server installed on the port <ftpPort> of <ftpHost>')
    def startFtpServer(final int ftpPort, final String ftpHost) {
        // Restart the FTP server only when its host or port differs
        if (!ftpServer.ftpHost.equals(ftpHost) || ftpServer.ftpPort != ftpPort) {
            // When host and port already match, nothing is restarted and the step returns null,
            // keeping the running server and its accounts.
            ftpServer.stop()
            ftpServer = new FtpServer()
            ftpServer.ftpHost = ftpHost
            ftpServer.ftpPort = ftpPort
            return ftpServer.start()
        }
    }

    @Given('an account <user> / <password> on this ftp server')
    def theFtpAccount(final String user, final String password) {
        // Credentials are also kept in fields for later steps.
        this.user = user
        this.password = password
        return ftpServer.addUser(user, password)
    }

    @Given('a file <fileName> available on this ftp server')
    def fileAvailableOnFtpServer(final String fileName) {
        this.fileName = fileName
        FileWriter fileWriter = null
        try {
            // The file goes into the server's working directory.
            fileWriter = new FileWriter(new File(ftpServer.workingDir, fileName))
            return fileWriter.write("<test>This is the file to get or delete</test>")
        } finally {
            // The writer stays null if the constructor throws.
            if (fileWriter != null) {
                fileWriter.close()
            }
        }
    }
}
