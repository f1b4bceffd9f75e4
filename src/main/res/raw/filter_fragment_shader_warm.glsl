precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D uTexture;
// the warm curve, each channel read from its own colour
uniform sampler2D uTexture2;

void main() {
    vec4 color = texture2D(uTexture, vTexCoord);
    gl_FragColor = vec4(texture2D(uTexture2, vec2(color.r, 0.5)).r,
                        texture2D(uTexture2, vec2(color.g, 0.5)).g,
                        texture2D(uTexture2, vec2(color.b, 0.5)).b, color.a);
}
