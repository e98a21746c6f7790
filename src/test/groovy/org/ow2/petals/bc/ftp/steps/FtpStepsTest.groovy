/*
 * Runs the step methods of real step instances in the story's order, against the embedded FTP server.
 */
package org.ow2.petals.bc.ftp.steps

import org.apache.commons.net.ftp.FTPClient
import org.junit.After
import org.junit.Before
import org.junit.Test

import static org.junit.Assert.*

class FtpStepsTest {

    // Written in the "{namespace}local" form that QName.valueOf parses, so NS + "get" names the
    // get operation in the component's namespace.
    static final String NS = "{http://petals.ow2.org/components/ftp/version-3}"

    // These are separate instances, but they share state through the base step class's static map,
    // so the server started through one is seen by the other.
    BeforeAndAfterSteps hooks = new BeforeAndAfterSteps()
    IdentifyFtpProviderBeginStepSteps steps = new IdentifyFtpProviderBeginStepSteps()

    // The order follows the story: start the server, bind it to localhost:8021, add the account,
    // put file.xml, then install the service using that account.
    @Before
    void startScenario() {
        hooks.startFtpServer()
        steps.startFtpServer(8021, "localhost")
        steps.theFtpAccount("john", "secret")
        steps.fileAvailableOnFtpServer("file.xml")
        steps.importExternalFtpServerAsService("petals-bc-ftp", "node-1", NS + "Ftp", NS + "FtpService", "ftpEndpoint")
    }

    @After
    void endScenario() {
        // The working directory and accounts are reset before the server stops, so each test
        // starts from an empty server.
        hooks.afterScenario()
        hooks.stopFtpServer()
    }

    @Test
    void getAnswersTheFileContentAndTracesTheFlow() {
        // System.out is swapped to capture the component's println trace and is restored in
        // finally, even if the request fails.
        PrintStream out = System.out
        ByteArrayOutputStream trace = new ByteArrayOutputStream()
        System.setOut(new PrintStream(trace, true))
        try {
            def response = steps.requestReceivedByServiceForOperation(NS + "get", "flow-1", "step-0")
            assertEquals("<test>This is the file to get or delete</test>", response.payload.text)
        } finally {
            System.setOut(out)
        }
        assertTrue(trace.toString(), trace.toString().contains("flowInstanceId=flow-1, flowPreviousStepId=step-0"))
    }

    @Test
    void delRemovesTheFileAndAnswersNothing() {
        assertNull(steps.requestReceivedByServiceForOperation(NS + "del", "flow-1", "step-0"))
        assertFalse(new File(steps.ftpServer.workingDir, "file.xml").exists())
    }

    @Test
    void serverStepRestartsOnlyForAnotherHostOrPort() {
        def server = steps.ftpServer
        // The same host and port keep the running server and its accounts, while another host or
        // port gives a server where the new account can log in.
        assertNull(steps.startFtpServer(8021, "localhost"))
        assertSame(server, steps.ftpServer)
        assertTrue(server.ftpServer.userManager.doesExist("john"))

        steps.startFtpServer(8022, "127.0.0.1")
        steps.theFtpAccount("jane", "other")
        FTPClient client = new FTPClient()
        client.connect("127.0.0.1", 8022)
        assertTrue(client.login("jane", "other"))
        client.disconnect()
    }

    @Test
    void resetEmptiesTheWorkingDirectoryAndDeletesTheAccounts() {
        hooks.afterScenario()
        assertEquals(0, steps.ftpServer.workingDir.list().length)
        assertEquals(0, steps.ftpServer.ftpServer.userManager.allUserNames.length)
    }

    @Test
    void ftpFailuresReachTheCallerWithTheServerReply() {
        // The first del removes the file, so the second del of the same file fails, and the
        // server's 450 reply reaches the caller through the component's IOException.
        steps.requestReceivedByServiceForOperation(NS + "del", "flow-1", "step-0")
        def missing = shouldFail { steps.requestReceivedByServiceForOperation(NS + "del", "flow-1", "step-1") }
        assertTrue(missing.message, missing.message.contains("450 Can't delete"))

        // Reinstalling under the same endpoint replaces the configuration, so the next login uses
        // the wrong password and the server answers 530.
        steps.password = "wrong"
        steps.importExternalFtpServerAsService("petals-bc-ftp", "node-1", NS + "Ftp", NS + "FtpService", "ftpEndpoint")
        def refused = shouldFail { steps.requestReceivedByServiceForOperation(NS + "get", "flow-1", "step-2") }
        assertTrue(refused.message, refused.message.contains("530"))
    }

    // Only an IOException counts as the expected failure; any other exception propagates, and a
    // call that throws nothing fails the test.
    private static Throwable shouldFail(Closure call) {
        try {
            call()
        } catch (IOException e) {
            return e
        }
        fail("no error")
    }
}
