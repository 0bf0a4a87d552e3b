package Utilidades;

import java.io.IOException;
import java.io.OutputStream;

//Funciones de apoyo para la escritura de bits y bytes

class BitUtils {
//Número de bits necesario para representar n valores distintos

    static public byte BitsNeeded(int n) {
        // Bits for codes 0..n-1: n=1 gives 1, n=256 gives 8, n=257 gives 9, n=0 gives 0.
        byte ret = 1;
        int v = n - 1;

        if (n == 0) {
            return 0;
        }

        while ((v = v >> 1) != 0) {
            ret++;
        }


        return ret;
    }
//Escribir una palabra de dos bytes (. GIF habla en términos de bytes, con Intel, al ser una arquitectura intel
//se escriben en orden inverso.)

    public static void WriteWord(OutputStream out, short w) throws IOException {
        // The low byte goes first: 0x1234 is written as 0x34, 0x12.
        out.write(((byte) (w & 0xFF)));
        out.write(((byte) ((w >> 8) & 0xFF)));
    }
//Escribir una cadena en el archivo (cada carácter es un byte)

    static void WriteString(OutputStream out, String str) throws IOException {
        for (int i = 0; i < str.length(); i++) {
            // Only the low 8 bits of each char are written.
            out.write((byte) str.charAt(i));
        }

    }
}
