attribute vec4 aPosition;
attribute vec2 aTexCoord;
uniform mat4 uPosMatrix;
// one step in texture coordinates
uniform vec2 uSingleStepOffset;
varying vec2 vTexCoord;
varying vec2 vBlurCoords[8];

void main() {
    gl_Position = uPosMatrix * aPosition;
    vTexCoord = aTexCoord;
    for (int i = 0; i < 4; i++) {
        float steps = float(i + 1);
        vBlurCoords[i] = aTexCoord - steps * uSingleStepOffset;
        vBlurCoords[i + 4] = aTexCoord + steps * uSingleStepOffset;
    }
}
