precision mediump float;
varying vec2 vTexCoord;
// the original frame, its bilateral-filtered copy and the edge map
uniform sampler2D uTexture;
uniform sampler2D uTexture2;
uniform sampler2D uTexture3;
// 0: the original, 1: the smoothed copy wherever there is no edge
uniform float uSmoothDegree;

void main() {
    vec4 original = texture2D(uTexture, vTexCoord);
    vec4 smoothed = texture2D(uTexture2, vTexCoord);
    float edge = texture2D(uTexture3, vTexCoord).r;
    gl_FragColor = vec4(mix(original.rgb, smoothed.rgb, uSmoothDegree * (1.0 - edge)), original.a);
}
