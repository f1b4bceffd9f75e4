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

void main() {
    float centre = texture2D(uTexture, vTexCoord).r;
    float around = texture2D(uTexture, vTopLeft).r + texture2D(uTexture, vTop).r
            + texture2D(uTexture, vTopRight).r + texture2D(uTexture, vLeft).r
            + texture2D(uTexture, vRight).r + texture2D(uTexture, vBottomLeft).r
            + texture2D(uTexture, vBottom).r + texture2D(uTexture, vBottomRight).r;
    // a strong pixel stays; a weak one stays where a neighbour is an edge too
    float edge = step(0.99, centre) + (1.0 - step(0.99, centre)) * step(0.01, centre) * step(0.99, around);
    gl_FragColor = vec4(vec3(clamp(edge, 0.0, 1.0)), 1.0);
}
