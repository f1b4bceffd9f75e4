precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D uTexture;
// whitening (1: unchanged, more: lighter) and saturation (1: unchanged) factors
uniform float uBrightness;
uniform float uSaturation;

void main() {
    vec4 color = texture2D(uTexture, vTexCoord);
    vec3 lighter = vec3(1.0) - pow(vec3(1.0) - color.rgb, vec3(uBrightness));
    float luminance = dot(lighter, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(clamp(mix(vec3(luminance), lighter, uSaturation), 0.0, 1.0), color.a);
}
