attribute vec4 aPosition;
attribute vec2 aTexCoord;
uniform mat4 uPosMatrix;
// one step of the blur in texture coordinates
uniform float texelWidthOffset;
uniform float texelHeightOffset;
varying vec2 vTexCoord;
varying vec2 vBlurCoords[4];

void main() {
    gl_Position = uPosMatrix * aPosition;
    vTexCoord = aTexCoord;
    vec2 stepOffset = vec2(texelWidthOffset, texelHeightOffset);
    vBlurCoords[0] = aTexCoord - 2.0 * stepOffset;
    vBlurCoords[1] = aTexCoord - stepOffset;
    vBlurCoords[2] = aTexCoord + stepOffset;
    vBlurCoords[3] = aTexCoord + 2.0 * stepOffset;
}
