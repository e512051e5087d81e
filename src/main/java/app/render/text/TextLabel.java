/*
 * Draws multi-line text from a font atlas as one triangle mesh. setText splits the text at
 * newlines, measures each line, and sets the widget bounds from the widest line and the line
 * count. rebuildMesh then writes one quad of six vertices per visible glyph, aligning each line
 * within the widest one, and drawMesh issues just those vertices. The mesh is sized once from the
 * constructor's text, so text that later needs more quads makes rebuildMesh throw TextException.
 * updateColors writes the widget's packed color into every reserved quad.
 */
package app.render.text;

import android.opengl.GLES20;
import android.text.TextUtils;
import camera.Camera;
import app.collection.FloatList;
import app.error.TextException;
import app.font.Font;
import app.font.FontAtlas;
import app.font.FontBase;
import app.font.Glyph;
import app.font.TextMeasure;
import app.layout.Alignment;
import render.Renderer;
import app.render.attribute.VertexLayoutBuilder;
import app.render.buffer.MeshData;
import app.render.mesh.FloatMesh;
import app.render.mesh.Mesh;
import app.render.shader.Shaders;
import app.render.vertex.VertexLayout;
import app.util.Layouts;
import view.Viewport;
import app.widget.Widget;
import java.util.ArrayList;

public final class TextLabel extends Widget {
    /**
     * Built in the static block from two position floats, four normalized color bytes and two
     * texture floats. Each vertex therefore takes five float slots, with the packed color in slot
     * 2.
     */
    public static final VertexLayout VERTEX_LAYOUT;
    private static final int CHARACTER_VERTICES = 6;
    // Six vertices of five floats each per character.
    private static final int VERTEX_FLOATS = 30;

    public final FontBase font;

    /**
     * Maximum number of glyph quads, fixed from the constructor's text length; the mesh array,
     * updateColors and rebuildMesh all use it.
     */
    public final int capacity;
    /**
     * Width of the widest line, used by setText for the bounds and by rebuildMesh for alignment.
     */
    public float maxLineWidth;
    public int vertexCount;
    public final Mesh mesh;
    public ArrayList<CharSequence> lines  = new ArrayList<>(1);
    /**
     * Holds one measured width per entry of lines, at the same index.
     */
    public FloatList lineWidths           = new FloatList();
    public Alignment alignment;
    public CharSequence text;

    public TextLabel(float x, float y, Font font, CharSequence text, Viewport viewport) {
        this(x, y, font, text, new Alignment(1, 0), viewport);
    }

    public TextLabel(float x, float y, Font font, CharSequence text, Alignment alignment, Viewport viewport) {
        super(x, y, Shaders.defaultProgram());
        // Counts every character, newlines included, so "ab\ncd" reserves five quads while at most
        // four are drawn.
        int capacity = text.length();
        Mesh mesh = new FloatMesh(viewport, capacity * VERTEX_FLOATS, VERTEX_LAYOUT);
        this.font = font;
        this.alignment = alignment;
        this.capacity = capacity;
        this.mesh = mesh;
        // Fills the color slots before any text is laid out; rebuildMesh never writes slot 2.
        this.updateColors();
        this.setText(text);
        this.blending = true;
        this.setFontTexture(font.texture);
    }

    @Override
    public final MeshData getMesh() {
        return this.mesh;
    }

    @Override
    public final void drawMesh(Camera camera) {
        // Starts at vertex 0 and stops at vertexCount, so slots past the last built quad are
        // ignored.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, this.vertexCount);
    }

    @Override
    public final void finishDraw(Renderer renderer, Camera camera) {
        this.shader.unbind();
        // Turns blending off only when this widget uses it and the renderer still marks it on,
        // which keeps blendEnabled in step with the GL state.
        if (this.blending && renderer.blendEnabled) {
            renderer.blendEnabled = false;
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    @Override
    public final void draw(Renderer renderer, Camera camera) {
        super.draw(renderer, camera);
        // font must be a FontAtlas here, in rebuildMesh and in setText, or the cast throws.
        FontAtlas atlas = (FontAtlas) this.font;
        atlas.texture.bind(renderer);
        this.mesh.render(renderer, this.shader);
    }

    @Override
    public final void updateColors() {
        FloatMesh mesh = (FloatMesh)this.mesh;
        float[] vertices = mesh.vertices;
        float packed = this.color.packedColor;
        int offset = 0;

        // Writes the packed color into slot 2 of each of a character's six vertices, stepping 30
        // floats per character up to capacity.
        for(int i = 0; i < this.capacity; ++i, offset += VERTEX_FLOATS) {

            vertices[offset + (5 * 0) + 2] = packed;
            vertices[offset + (5 * 1) + 2] = packed;
            vertices[offset + (5 * 2) + 2] = packed;
            vertices[offset + (5 * 3) + 2] = packed;
            vertices[offset + (5 * 4) + 2] = packed;
            vertices[offset + (5 * 5) + 2] = packed;
        }

        mesh.dirty = true;
    }

    @Override
    public final void rebuildMesh() {
        FloatMesh mesh = (FloatMesh)this.mesh;
        float[] vertices = mesh.vertices;
        FontBase font = this.font;
        FontAtlas atlas = (FontAtlas)font;

        int horizontal = this.alignment.horizontal;

        ArrayList<CharSequence> lines = this.lines;
        FloatList lineWidths = this.lineWidths;

        // With an ascent of -12 and a descent of 4, a line is 16 units high.
        float lineHeight = -atlas.metrics.ascent + atlas.metrics.descent;
        float lineSpacing  = 0.0F;
        int vertexOffset = 0;
        int quadCount = 0;
        float baseY = atlas.metrics.ascent;

        float maxWidth = this.maxLineWidth;
        int lineCount = lines.size();

        for(int lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
            CharSequence line = lines.get(lineIndex);


            float baseX;
            // typeOf 1 centers each line within maxWidth and typeOf 2 aligns it to the right edge;
            // other values start the line at 0. With maxWidth 100 and a line of width 60, baseX is
            // 20 or 40 respectively.
            switch (-Layouts.typeOf(horizontal)) {

                case -1:
                    baseX = (maxWidth - lineWidths.values[lineIndex]) / 2.0F;
                    break;
                case -2:
                    baseX = maxWidth - lineWidths.values[lineIndex];
                    break;
                default:
                    baseX = 0.0F;
                    break;
            }

            // Lines are laid out from the top down.
            final int remaining = lineCount - lineIndex;
            // With three lines, lineHeight 16 and ascent -12, the line tops are 36, 20 and 4, so
            // the first line sits highest.
            float lineTop = lineHeight * (float)remaining + (float)(remaining - 1) * lineSpacing + baseY;
            int length = line.length();
            Glyph glyph = null;

            for(int charIndex = 0; charIndex < length; ++charIndex) {
                Glyph lastGlyph = glyph;
                // Each character must map to a glyph, since the result is dereferenced below.
                glyph = atlas.getGlyph(line.charAt(charIndex));
                if (lastGlyph != null) {
                    // No kerning between glyphs.
                    baseX += 0;
                }

                // Empty glyphs take no quad but still advance baseX.
                if (!glyph.empty) {
                    // Past the capacity glyphs are only counted, so the check below throws.
                    if (quadCount >= this.capacity) { ++quadCount; continue; }
                    float left   = baseX + glyph.xOffset;
                    float top    = lineTop - glyph.yOffset;
                    float right  = left + glyph.width;
                    float bottom = top - glyph.height;

                    float u0 = glyph.u0;
                    float v0 = glyph.v0;
                    float u1 = glyph.u1;
                    float v1 = glyph.v1;

                    // The vertices form two triangles: left-bottom, left-top, right-bottom, then
                    // right-bottom, left-top, right-top. Slot 2 of each vertex is skipped because
                    // it holds the color written by updateColors. v1 maps to the bottom edge and
                    // v0 to the top.
                    vertices[vertexOffset + 0]  = left;
                    vertices[vertexOffset + 1]  = bottom;
                    vertices[vertexOffset + 3]  = u0;
                    vertices[vertexOffset + 4]  = v1;

                    vertices[vertexOffset + 5]  = left;
                    vertices[vertexOffset + 6]  = top;
                    vertices[vertexOffset + 8]  = u0;
                    vertices[vertexOffset + 9]  = v0;

                    vertices[vertexOffset + 10] = right;
                    vertices[vertexOffset + 11] = bottom;
                    vertices[vertexOffset + 13] = u1;
                    vertices[vertexOffset + 14] = v1;

                    vertices[vertexOffset + 15] = right;
                    vertices[vertexOffset + 16] = bottom;
                    vertices[vertexOffset + 18] = u1;
                    vertices[vertexOffset + 19] = v1;

                    vertices[vertexOffset + 20] = left;
                    vertices[vertexOffset + 21] = top;
                    vertices[vertexOffset + 23] = u0;
                    vertices[vertexOffset + 24] = v0;

                    vertices[vertexOffset + 25] = right;
                    vertices[vertexOffset + 26] = top;
                    vertices[vertexOffset + 28] = u1;
                    vertices[vertexOffset + 29] = v0;

                    vertexOffset += VERTEX_FLOATS;
                    ++quadCount;
                }

                baseX += glyph.advance;
            }
        }

        // Reached only after the whole text is counted, so the message shows the full need. For
        // example, capacity 3 with four visible glyphs reports maximum 3 and required 4, and
        // vertexCount keeps its previous value.
        if (quadCount > this.capacity) {
            String message = "Characters: maximum: '" + this.capacity + "' required: '" + quadCount + "'.";
            throw new TextException(message);
        } else {
            this.vertexCount = quadCount * CHARACTER_VERTICES;
            mesh.dirty = true;

        }
    }

    public final void setText(CharSequence text) throws TextException {
        this.text = text;
        FontBase font = this.font;
        this.lines.clear();
        this.lineWidths.count = 0;
        CharSequence source = this.text;
        ArrayList<CharSequence> lines = this.lines;
        int newline = TextUtils.indexOf(source, '\n', 0);
        int lineCount = 0;
        for (; newline != -1; newline++, newline = TextUtils.indexOf(source, '\n', newline)) {
            lineCount++;
        }

        // There is one more line than there are newlines, so "a\nb\n" gives three lines, the last
        // of them empty.
        if (++lineCount == 0) {
            lines.add(source);
        } else {
            int start = 0;
            // Each line is a subSequence of the text up to, but not including, its newline.
            for (int line = 0; line < lineCount - 1; ++line) {
                int end = TextUtils.indexOf(source, '\n', start);
                lines.add(source.subSequence(start, end));
                start = end + 1;
            }

            lines.add(source.subSequence(start, source.length()));
        }

        this.lines = lines;
        lineCount = this.lines.size();
        float maxWidth = 0.0F;


        for(int i = 0; i < lineCount; ++i) {
            CharSequence line = this.lines.get(i);
            float width = TextMeasure.measure(font, line, 0, line.length());
            maxWidth = Math.max(maxWidth, width);
            FloatList widths = this.lineWidths;
            int needed = widths.count + 1;
            float[] values = widths.values;
            int length = values.length;
            // When full, grows the array to one and a half times its size plus one; for example, 4
            // slots become 7 and 0 slots become 1.
            if (length < needed) {
                float[] grown = new float[(length * 3 >> 1) + 1];
                System.arraycopy(values, 0, grown, 0, length);
                widths.values = grown;
            }

            values = widths.values;
            length = widths.count;
            values[length] = width;
            widths.count = length + 1;
        }

        this.maxLineWidth = maxWidth;
        FontAtlas atlas = (FontAtlas) font;
        // Height is the line height times the line count, so three lines of 16 give 48; the
        // spacing term is zero.
        float height = (-atlas.metrics.ascent + atlas.metrics.descent) * (float) lineCount + (float) (lineCount - 1) * 0.0F;
        this.setBounds(maxWidth, height);
    }

    static {
        VertexLayoutBuilder builder = new VertexLayoutBuilder(3);

        builder.attribute(0, 2, GLES20.GL_FLOAT, false);
        builder.attribute(1, 4, GLES20.GL_UNSIGNED_BYTE, true);
        builder.attribute(3, 2, GLES20.GL_FLOAT, false);

        VERTEX_LAYOUT = builder.build();
    }
}
