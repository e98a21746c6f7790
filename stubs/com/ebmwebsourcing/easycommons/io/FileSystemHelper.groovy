/*
 * Stand-in for the maker's file system helper: temporary directories and their cleaning.
 */
package com.ebmwebsourcing.easycommons.io

import java.nio.file.Files

class FileSystemHelper {

    static File createTempDir(String prefix) {
        return Files.createTempDirectory(prefix).toFile()
    }

    static void cleanDirectory(File directory) {
        directory.listFiles().each { it.isDirectory() ? it.deleteDir() : it.delete() }
    }
}
