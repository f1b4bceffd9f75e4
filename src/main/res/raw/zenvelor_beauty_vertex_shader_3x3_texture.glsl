attribute vec4 aPosition;
attribute vec2 aTexCoord;
uniform mat4 uPosMatrix;
// one pixel in texture coordinates
uniform float texelWidth;
uniform float texelHeight;
varying vec2 vTexCoord;
varying vec2 vLeft;
varying vec2 vRight;
varying vec2 vTop;
varying vec2 vTopLeft;
varying vec2 vTopRight;
varying vec2 vBottom;
varying vec2 vBottomLeft;
varying vec2 vBottomRight;

void main() {
    gl_Position = uPosMatrix * aPosition;
    vec2 w = vec2(texelWidth, 0.0);
    vec2 h = vec2(0.0, texelHeight);
    vTexCoord = aTexCoord;
    vLeft = aTexCoord - w;
    vRight = aTexCoord + w;
    vTop = aTexCoord - h;
    vTopLeft = aTexCoord - w - h;
    vTopRight = aTexCoord + w - h;
    vBottom = aTexCoord + h;
    vBottomLeft = aTexCoord - w + h;
    vBottomRight = aTexCoord + w + h;
}
