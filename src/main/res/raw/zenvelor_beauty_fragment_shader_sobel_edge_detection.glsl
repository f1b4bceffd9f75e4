precision mediump float;
varying vec2 vTexCoord;
varying vec2 vLeft;
varying vec2 vRight;
varying vec2 vTop;
varying vec2 vTopLeft;
varying vec2 vTopRight;
varying vec2 vBottom;
varying vec2 vBottomLeft;
varying vec2 vBottomRight;
uniform sampler2D uTexture;
uniform float edgeStrength;

void main() {
    float tl = texture2D(uTexture, vTopLeft).r;
    float t = texture2D(uTexture, vTop).r;
    float tr = texture2D(uTexture, vTopRight).r;
    float l = texture2D(uTexture, vLeft).r;
    float r = texture2D(uTexture, vRight).r;
    float bl = texture2D(uTexture, vBottomLeft).r;
    float b = texture2D(uTexture, vBottom).r;
    float br = texture2D(uTexture, vBottomRight).r;
    float gx = -tl - 2.0 * l - bl + tr + 2.0 * r + br;
    float gy = -tl - 2.0 * t - tr + bl + 2.0 * b + br;
    float magnitude = length(vec2(gx, gy)) * edgeStrength;
    // r: the gradient's strength, g and b: its direction rounded to the 8 neighbours, 0..1
    vec2 direction = magnitude > 0.0 ? normalize(vec2(gx, gy)) : vec2(0.0);
    direction = sign(direction) * floor(abs(direction) + 0.617316);
    gl_FragColor = vec4(magnitude, direction * 0.5 + 0.5, 1.0);
}
