// Stand-in for Flutter's StandardMessageCodec; creation arguments stay Java objects in this host.
package io.flutter.plugin.common;

public class StandardMessageCodec {

    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
