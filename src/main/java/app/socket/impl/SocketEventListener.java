/*
 * onEvent gets a DataFrame plus a PacketCallback for passing a byte packet back.
 */
package app.socket.impl;

public interface SocketEventListener
{
    void onEvent(DataFrame frame, PacketCallback callback);

     interface PacketCallback
    {
        void onPacket(byte[] packet);
    }

}
