package Utilidades;

import java.util.HashMap;

//Tabla de cadenas LZW: cada cadena es un código prefijo seguido de un byte. Los códigos raíz
//(0..2^ColorDepth-1) son los bytes solos; tras ellos van el código de borrado y el de fin.

class LZWStringTable {

    private static final int MAX_CODIGOS = 4096;
    private HashMap<Integer, Short> cadenas = new HashMap<Integer, Short>();
    private int siguiente;

    //Vacía la tabla: el siguiente código libre es el que sigue al de fin
    void ClearTable(int ColorDepth) {
        cadenas.clear();
        siguiente = (1 << ColorDepth) + 2;
    }

    //Código de la cadena prefijo+b, o -1 si no está. Con prefijo -1 (cadena vacía) es el código raíz
    short FindCharString(short prefijo, byte b) {
        if (prefijo == -1) {
            return (short) (b & 0xFF);
        }
        Short codigo = cadenas.get(clave(prefijo, b));
        return codigo == null ? -1 : codigo;
    }

    //Da a la cadena prefijo+b el siguiente código libre y lo devuelve; el que pasa de 4095 no se
    //guarda, y quien llama vacía entonces la tabla
    int AddCharString(short prefijo, byte b) {
        if (siguiente < MAX_CODIGOS) {
            cadenas.put(clave(prefijo, b), (short) siguiente);
        }
        return siguiente++;
    }

    private static int clave(short prefijo, byte b) {
        return (prefijo << 8) | (b & 0xFF);
    }
}
