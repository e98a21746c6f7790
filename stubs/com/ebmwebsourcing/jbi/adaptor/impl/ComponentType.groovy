/*
 * Stand-in for the test kit's component types: each names the component class it creates.
 */
package com.ebmwebsourcing.jbi.adaptor.impl

enum ComponentType {

    BC_FTP("org.ow2.petals.bc.ftp.FtpComponent")

    final String componentClassName

    ComponentType(String componentClassName) {
        this.componentClassName = componentClassName
    }
}
