precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D uTexture;
// the filter's curve, applied twice
uniform sampler2D uTexture2;
uniform mat4 uColorMatrix;
uniform mat3 uGlobalTexCoordMatrix;

vec3 curve(vec3 c) {
    return vec3(texture2D(uTexture2, vec2(c.r, 0.5)).r,
                texture2D(uTexture2, vec2(c.g, 0.5)).g,
                texture2D(uTexture2, vec2(c.b, 0.5)).b);
}

void main() {
    vec2 coord = (uGlobalTexCoordMatrix * vec3(vTexCoord, 1.0)).xy;
    vec4 color = texture2D(uTexture, coord);
    vec3 curved = curve(curve(color.rgb));
    gl_FragColor = clamp(uColorMatrix * vec4(curved, color.a), 0.0, 1.0);
}
