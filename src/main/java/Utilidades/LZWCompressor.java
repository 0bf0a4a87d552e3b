package Utilidades;

import java.io.IOException;
import java.io.OutputStream;

class LZWCompressor {
//Algoritmo de compresión LZW

    static public void LZWCompress(OutputStream os,
            int ColorDepth,
            byte[] ImageData) throws IOException {

        BitFile LZWBitFile;

        int CodeSize;

        LZWStringTable strings;

        // -1 marks an empty current string. It lasts to the end only for empty ImageData, and then
        // just ClearCode and EndCode are written.
        short PrevCode = -1;
        short Code;

        int NextCode;
        short MaxCode;

        short ClearCode;
        short EndCode;
        //Crear una tabla de cadenas LZW
        LZWBitFile = new BitFile(os);
        strings = new LZWStringTable();

        // With ColorDepth 8: codes start at 9 bits, ClearCode is 256, EndCode 257 and MaxCode 511.
        CodeSize = (short) (ColorDepth + 1);
        ClearCode = (short) (1 << ColorDepth);
        EndCode = (short) (ClearCode + 1);
        MaxCode = (short) ((1 << CodeSize) - 1);

        //Al principio el siguiente código debe ser el primero no utilizado

        strings.ClearTable(ColorDepth);

        // The stream opens with ClearCode so decoding starts from a fresh table.
        LZWBitFile.WriteBits(ClearCode, CodeSize);

        for (int loop = 0; loop < ImageData.length; loop++) {
            //Tomar el siguiente byte de la imagen
            byte Pixel = ImageData[loop];

            // The current string keeps growing while prefix plus pixel is already in the table.
            if ((Code = strings.FindCharString(PrevCode, Pixel)) != -1) {
                PrevCode = Code;
            } else {
//Escribir el código de la cadena de salida al encontrar el primero que no está en la tabla
                LZWBitFile.WriteBits(PrevCode, CodeSize);

                NextCode = strings.AddCharString(PrevCode, Pixel);

//Si se supera el código máximo se aumenta el tamaño de código; por encima de 12 bits se resetea la tabla
                if (NextCode > MaxCode) {
                    if (++CodeSize > 12) {
//Resetear desde CodeSize-1, porque ahora se encuentra este tamaño durante la lectura
                        LZWBitFile.WriteBits(ClearCode, CodeSize - 1);
                        strings.ClearTable(ColorDepth);
                        CodeSize = (short) (ColorDepth + 1);
                    }

                    MaxCode = (short) ((1 << CodeSize) - 1);

                }

                // The mask maps the signed byte to 0..255: byte -1 becomes code 255.
                PrevCode = (short) (Pixel & 0xFF);
            }
        }
//Escribir los bits restantes

        if (PrevCode != -1) {
            LZWBitFile.WriteBits(PrevCode, CodeSize);

        }

//Escribir el código de fin y vaciar el buffer
        LZWBitFile.WriteBits(EndCode, CodeSize);
        LZWBitFile.Flush();
    }
}
