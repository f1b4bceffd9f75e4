precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D uTexture;
// the filter's curve: a row whose x is the input level, each channel read from its own colour
uniform sampler2D uTexture2;
uniform mat4 uColorMatrix;
uniform mat3 uGlobalTexCoordMatrix;

void main() {
    vec2 coord = (uGlobalTexCoordMatrix * vec3(vTexCoord, 1.0)).xy;
    vec4 color = texture2D(uTexture, coord);
    vec3 curved = vec3(texture2D(uTexture2, vec2(color.r, 0.5)).r,
                       texture2D(uTexture2, vec2(color.g, 0.5)).g,
                       texture2D(uTexture2, vec2(color.b, 0.5)).b);
    gl_FragColor = clamp(uColorMatrix * vec4(curved, color.a), 0.0, 1.0);
}
