/*
 * Decorates an SSLSocketFactory. Cipher-suite queries go straight to the delegate, and every
 * createSocket variant asks the delegate for a socket and runs it through enableTls12 before
 * returning it. The caller gets the delegate's own socket, reconfigured, not a wrapper around it.
 */
package com.torritro.folderfan.common.network

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Hands out the sockets of the wrapped factory with TLS 1.2 enabled, which API levels 16 to 21
 * support but leave off (NetworkModule.enableTls12OnPreLollipop).
 */
class TLS12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        enableTls12(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket = enableTls12(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        enableTls12(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket = enableTls12(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        enableTls12(delegate.createSocket(address, port, localAddress, localPort))

    /**
     * Replaces the enabled protocol list outright instead of adding to it, so an SSLSocket comes
     * back with TLSv1.2 as its only enabled protocol; a plain Socket is returned untouched.
     */
    private fun enableTls12(socket: Socket): Socket {
        if (socket is SSLSocket) {
            socket.enabledProtocols = arrayOf(TLS_V12)
        }
        return socket
    }

    companion object {
        val TLS_V12 = "TLSv1.2"
    }
}
