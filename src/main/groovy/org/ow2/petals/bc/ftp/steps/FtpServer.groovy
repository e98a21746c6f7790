/*
 * Wraps an embedded Apache FtpServer for test steps. start() builds a server whose users live in a
 * properties file with salted password hashing, and opens one listener on the configured host and
 * port. addUser registers accounts with write permission, all homed in one shared working
 * directory, and reset empties that directory and deletes every account. start must run before
 * addUser, reset or stop, since only start assigns ftpServer.
 */
package org.ow2.petals.bc.ftp.steps

import org.apache.ftpserver.FtpServerFactory
import org.apache.ftpserver.ftplet.User
import org.apache.ftpserver.ftplet.UserManager
import org.apache.ftpserver.listener.ListenerFactory
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory
import org.apache.ftpserver.usermanager.SaltedPasswordEncryptor
import org.apache.ftpserver.usermanager.UserFactory
import org.apache.ftpserver.usermanager.impl.WritePermission
import com.ebmwebsourcing.easycommons.io.FileSystemHelper

class FtpServer {
	
	/**
	 * Null until start() runs, so stop, reset and addUser fail if called first.
	 */
	org.apache.ftpserver.FtpServer ftpServer
	
	int ftpPort = 8021
	String ftpHost = "localhost"
	/**
	 * Created once per instance at construction; change ftpPort, ftpHost or these files before
	 * start(), which reads them only then.
	 */
	File ftpUsersFile = File.createTempFile("ftpUsers", ".properties")
	File workingDir = FileSystemHelper.createTempDir("ftp-workingDir")
	
	def start(){
		FtpServerFactory ftpServerFactory = new FtpServerFactory()
		PropertiesUserManagerFactory userManagerFactory = new PropertiesUserManagerFactory()
		userManagerFactory.setFile(ftpUsersFile)
		userManagerFactory.setPasswordEncryptor(new SaltedPasswordEncryptor())
		UserManager userManager = userManagerFactory.createUserManager()
		ftpServerFactory.setUserManager(userManager)
		
		ListenerFactory listenerFactory = new ListenerFactory()
		listenerFactory.setPort(ftpPort)
		listenerFactory.setServerAddress(ftpHost)
		
		ftpServerFactory.addListener("default", listenerFactory.createListener())
		
		ftpServer = ftpServerFactory.createServer()
		ftpServer.start()
		println "-- Ftp server started with working dir '${workingDir.getAbsolutePath()}' --"
	}
	
	def stop(){
		ftpServer.stop() 
	}
		
	def reset() {
		// Removes files left by earlier steps before the accounts themselves are deleted.
		FileSystemHelper.cleanDirectory(workingDir)
		UserManager userManager = ftpServer.getUserManager()
		
		String[] userNames = userManager.getAllUserNames()
		for(String userName in userNames) {
			userManager.delete(userName)
		}
		println "-- Ftp server reset --"
	}
	
	def addUser(String userName, String password){
		UserFactory userFact = new UserFactory()
		userFact.setName(userName)
		userFact.setPassword(password)
		// Every user shares this home, so a file uploaded by one user is visible to all others.
		userFact.setHomeDirectory(workingDir.getAbsolutePath())
		List authorities = new ArrayList()
		authorities.add(new WritePermission())
		userFact.setAuthorities(authorities)
		User user  = userFact.createUser()
		UserManager userManager = ftpServer.getUserManager()
		return userManager.save(user)
	}
}
