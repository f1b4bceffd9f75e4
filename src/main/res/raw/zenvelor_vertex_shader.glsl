attribute vec4 aPosition;
attribute vec2 aTexCoord;
uniform mat4 uPosMatrix;
varying vec2 vTexCoord;

void main() {
    gl_Position = uPosMatrix * aPosition;
    vTexCoord = aTexCoord;
}
