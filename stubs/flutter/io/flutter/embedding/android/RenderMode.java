// Stand-in for Flutter's RenderMode.
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture,
    image
}
