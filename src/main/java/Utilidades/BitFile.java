package Utilidades;

import java.io.IOException;
import java.io.OutputStream;

//Escritura de códigos de longitud variable en el orden de bits de GIF (el bit menos significativo
//primero), agrupados en bloques de datos de hasta 255 bytes precedidos de su longitud.

class BitFile {

    private OutputStream salida;
    private byte[] bloque = new byte[255];
    private int enBloque = 0;
    private int acumulador = 0;
    private int bitsAcumulados = 0;

    BitFile(OutputStream os) {
        salida = os;
    }

    //Añade los numbits bits bajos de bits
    void WriteBits(int bits, int numbits) throws IOException {
        acumulador |= (bits & ((1 << numbits) - 1)) << bitsAcumulados;
        bitsAcumulados += numbits;
        while (bitsAcumulados >= 8) {
            escribeByte(acumulador & 0xFF);
            acumulador >>>= 8;
            bitsAcumulados -= 8;
        }
    }

    //Escribe los bits que quedan, completando el último byte con ceros, y el bloque pendiente
    void Flush() throws IOException {
        if (bitsAcumulados > 0) {
            escribeByte(acumulador & 0xFF);
            acumulador = 0;
            bitsAcumulados = 0;
        }
        escribeBloque();
    }

    private void escribeByte(int b) throws IOException {
        bloque[enBloque++] = (byte) b;
        if (enBloque == bloque.length) {
            escribeBloque();
        }
    }

    private void escribeBloque() throws IOException {
        if (enBloque > 0) {
            salida.write(enBloque);
            salida.write(bloque, 0, enBloque);
            enBloque = 0;
        }
    }
}
