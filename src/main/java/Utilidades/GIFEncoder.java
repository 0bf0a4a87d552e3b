package Utilidades;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

//Codifica una imagen AWT como fichero GIF87a: paleta global con los colores de la imagen (hasta
//256) y una sola imagen comprimida con LZW.

public class GIFEncoder {

    private short ancho, alto;
    private int profundidad;
    private int[] paleta;
    private byte[] pixeles;

    public GIFEncoder(Image imagen) throws IOException, InterruptedException {
        PixelGrabber pg = new PixelGrabber(imagen, 0, 0, -1, -1, true);
        if (!pg.grabPixels()) {
            throw new IOException("No se pudieron leer los pixels de la imagen");
        }
        ancho = (short) pg.getWidth();
        alto = (short) pg.getHeight();
        int[] rgb = (int[]) pg.getPixels();

        //Indexa los colores en el orden en que aparecen
        HashMap<Integer, Integer> indices = new HashMap<Integer, Integer>();
        pixeles = new byte[rgb.length];
        for (int i = 0; i < rgb.length; i++) {
            int color = rgb[i] & 0xFFFFFF;
            Integer indice = indices.get(color);
            if (indice == null) {
                if (indices.size() == 256) {
                    throw new IOException("La imagen tiene más de 256 colores");
                }
                indice = indices.size();
                indices.put(color, indice);
            }
            pixeles[i] = (byte) (int) indice;
        }
        profundidad = Math.max(2, BitUtils.BitsNeeded(indices.size()));
        paleta = new int[1 << profundidad];
        for (java.util.Map.Entry<Integer, Integer> e : indices.entrySet()) {
            paleta[e.getValue()] = e.getKey();
        }
    }

    public void Write(OutputStream salida) throws IOException {
        BitUtils.WriteString(salida, "GIF87a");
        //Descriptor de pantalla: paleta global de 2^profundidad colores
        BitUtils.WriteWord(salida, ancho);
        BitUtils.WriteWord(salida, alto);
        salida.write(0x80 | ((profundidad - 1) << 4) | (profundidad - 1));
        salida.write(0);
        salida.write(0);
        for (int i = 0; i < paleta.length; i++) {
            salida.write(paleta[i] >> 16);
            salida.write(paleta[i] >> 8);
            salida.write(paleta[i]);
        }
        //Descriptor de imagen, sin paleta local ni entrelazado
        BitUtils.WriteString(salida, ",");
        BitUtils.WriteWord(salida, (short) 0);
        BitUtils.WriteWord(salida, (short) 0);
        BitUtils.WriteWord(salida, ancho);
        BitUtils.WriteWord(salida, alto);
        salida.write(0);
        //Tamaño inicial de código, datos LZW, bloque vacío de fin y terminador
        salida.write(profundidad);
        LZWCompressor.LZWCompress(salida, profundidad, pixeles);
        salida.write(0);
        BitUtils.WriteString(salida, ";");
    }
}
