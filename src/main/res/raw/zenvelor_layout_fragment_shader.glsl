precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D uTexture;
// the input's opacity, 0 to 1
uniform float uTextureAlpha;

void main() {
    vec4 color = texture2D(uTexture, vTexCoord);
    gl_FragColor = vec4(color.rgb, color.a * uTextureAlpha);
}
