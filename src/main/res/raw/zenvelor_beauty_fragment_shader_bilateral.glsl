precision mediump float;
varying vec2 vTexCoord;
varying vec2 vBlurCoords[8];
uniform sampler2D uTexture;
// how much a colour difference lowers a neighbour's weight
uniform float distanceNormalizationFactor;

void main() {
    vec4 centre = texture2D(uTexture, vTexCoord);
    float weightSum = 0.18;
    vec4 sum = centre * 0.18;
    for (int i = 0; i < 8; i++) {
        vec4 neighbour = texture2D(uTexture, vBlurCoords[i]);
        float gaussian = i == 0 || i == 4 ? 0.15 : (i == 1 || i == 5 ? 0.12 : (i == 2 || i == 6 ? 0.09 : 0.05));
        float weight = (1.0 - min(distance(centre, neighbour) * distanceNormalizationFactor, 1.0)) * gaussian;
        weightSum += weight;
        sum += neighbour * weight;
    }
    gl_FragColor = sum / weightSum;
}
