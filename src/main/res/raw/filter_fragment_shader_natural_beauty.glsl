precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D uTexture;
// the filter's curve, each channel read from its own colour
uniform sampler2D uTexture2;
// the frame size in pixels
uniform float width;
uniform float height;

void main() {
    vec2 step = vec2(1.0 / width, 1.0 / height);
    vec4 color = texture2D(uTexture, vTexCoord);
    // a light smoothing with the four neighbours
    vec3 around = texture2D(uTexture, vTexCoord + vec2(step.x, 0.0)).rgb
                + texture2D(uTexture, vTexCoord - vec2(step.x, 0.0)).rgb
                + texture2D(uTexture, vTexCoord + vec2(0.0, step.y)).rgb
                + texture2D(uTexture, vTexCoord - vec2(0.0, step.y)).rgb;
    vec3 smoothed = mix(color.rgb, around * 0.25, 0.5);
    gl_FragColor = vec4(texture2D(uTexture2, vec2(smoothed.r, 0.5)).r,
                        texture2D(uTexture2, vec2(smoothed.g, 0.5)).g,
                        texture2D(uTexture2, vec2(smoothed.b, 0.5)).b, color.a);
}
