/*
 * Builds the SocketOptions for the push connection: 10 s connect and 90 s read timeouts,
 * auto-reconnect with up to 3 retries, and the decoder, encoder and push-handler chain from this
 * package.
 */
package com.skt.gms;

import android.content.Context;

import app.socket.api.SocketOptions;

public class ClientConfigs extends SocketOptions {

    static SocketOptions createConfig(Context context) {
        return buildConfig(context);
    }

    private static SocketOptions buildConfig(final Context context) {
        SocketOptions options = new SocketOptions();
        options.connectTimeout = (10 * 1000);
        options.readTimeout = 90 * 1000;
        options.autoReconnect = true;
        options.maxRetries = 3;
        options.heartbeatInterval = 4;
        options.frameListener = new ResponseDecoder();
        // This handler has no PushListener; SocketManager swaps in one that does.
        options.messageCallback = new PushHandler(context);
        options.encoder = new RawDataHandler();
        options.frameDecoder = new BytePacketParser(new PacketSettings());
        return options;
    }
}
