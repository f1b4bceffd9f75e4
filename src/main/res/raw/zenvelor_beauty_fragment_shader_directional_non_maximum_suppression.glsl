precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D uTexture;
uniform float texelWidth;
uniform float texelHeight;
uniform float upperThreshold;
uniform float lowerThreshold;

void main() {
    vec3 gradient = texture2D(uTexture, vTexCoord).rgb;
    vec2 direction = (gradient.gb * 2.0 - 1.0) * vec2(texelWidth, texelHeight);
    float ahead = texture2D(uTexture, vTexCoord + direction).r;
    float behind = texture2D(uTexture, vTexCoord - direction).r;
    // 1: a strong edge, 0.5: a weak one, 0: none or not the ridge of the gradient
    float ridge = step(ahead, gradient.r) * step(behind, gradient.r);
    float edge = ridge * (step(upperThreshold, gradient.r) + (1.0 - step(upperThreshold, gradient.r)) * step(lowerThreshold, gradient.r) * 0.5);
    gl_FragColor = vec4(vec3(edge), 1.0);
}
