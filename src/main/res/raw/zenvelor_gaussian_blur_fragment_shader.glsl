precision mediump float;
varying vec2 vTexCoord;
varying vec2 vBlurCoords[4];
uniform sampler2D uTexture;

void main() {
    // five taps along the step, weights of a gaussian of sigma 1
    vec4 sum = texture2D(uTexture, vTexCoord) * 0.4026;
    sum += texture2D(uTexture, vBlurCoords[0]) * 0.0545;
    sum += texture2D(uTexture, vBlurCoords[1]) * 0.2442;
    sum += texture2D(uTexture, vBlurCoords[2]) * 0.2442;
    sum += texture2D(uTexture, vBlurCoords[3]) * 0.0545;
    gl_FragColor = sum;
}
