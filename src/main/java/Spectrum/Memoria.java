/*
 * Holds the emulated machine's memory as twelve 16 KB banks, four ROM and eight RAM, and maps four
 * of them into a 64 KB address space through slots that pageIn rebinds. Reads go through leeB and
 * leeW. Writes go through pokeB, which drops writes below 16384 unless pokeON is set and tells the
 * ULA when a screen or attribute byte changes. The tape methods move header and data blocks
 * between memory and a Cinta in TAP or TZX layout, choosing by Cinta.TAP(). escribe_datos lists a
 * tokenised BASIC program from memory as text, and the *_BASIC methods poke a byte list held in
 * datos as a header and a data block.
 */
package Spectrum;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Vector;

public class Memoria {
  /**
   * Twelve banks of bloque ints, each holding 0..255, indexed by the ROM0..RAM7 constants; the
   * loaders and escritura write rows directly, and pages holds references to rows of it.
   */
  private int ram[][];
  /**
   * One entry per 16 KB slot of the address space, chosen by address>>14; each entry is the same
   * array object as a ram row, so a write through pages lands in that bank.
   */
  private int pages[][];
  /**
   * Bank number mapped into each slot; pageIn keeps it in step with pages, and mapeado reports
   * slot 3.
   */
  protected int mapea[];
  /**
   * Byte list handed in by Carga_BASIC, as decimal strings; Cargando is true while it is
   * non-empty.
   */
  private Vector datos = new Vector();
  /**
   * Slot and offset of the last pokeB address, overwritten on every pokeB call.
   */
  private int frame = 0;
  private int offset = 0;
  
  /**
   * Bank size; bloque-1 = 0x3FFF masks an address down to its offset inside a slot.
   */
  private static final int bloque=16384;
  /**
   * Banks 0..3 are ROM and 4..11 RAM, so RAMn is n+4, e.g. RAM5 = 9 and RAM2 = 6.
   */
  public static final int
    ROM0=0,ROM1=1,ROM2=2,ROM3=3,
    RAM0=4,RAM1=5,RAM2=6,RAM3=7,
    RAM4=8,RAM5=9,RAM6=10,RAM7=11;
  /**
   * Stream of the most recent ROM load, closed once the images are read.
   */
  private InputStream entrada;
  /**
   * Only stored and returned by the two modelo methods shown.
   */
  private int modelo=0;
  /**
   * When true, pokeB also writes addresses below 16384, i.e. slot 0.
   */
  private boolean pokeON=false;
  
  /**
   * Every bank starts zeroed by array allocation, and the default map is slot 0 = ROM0, slot 1 =
   * RAM5 (9), slot 2 = RAM2 (6), slot 3 = RAM0 (4), the same map each carga_* method restores.
   */
  public Memoria() {
    try {
      ram=new int[12][bloque];
      pages=new int[4][];
      mapea=new int[4];
      pageIn(0,0x0);
      pageIn(1,0x9);
      pageIn(2,0x6);
      pageIn(3,0x4);
    } catch(Exception e) {
    }
  }
  
  public int modelo() {
    return modelo;
  }
  
  public void modelo(int i) {
    modelo=i;
  }
  /**
   * Zeroes banks 1..11, which include ROM1..ROM3; bank 0 is skipped, and each loader overwrites it
   * completely.
   */
  private void reset() {
    try {
      for(int i=1;i<12;i++)
        for(int j=0;j<bloque;j++)
          ram[i][j]=0;
    } catch(Exception e) {
    }
  }

  /**
   * Loads one 16 KB image into ROM0 only; ROM1..ROM3 stay zeroed by reset.
   */
  public void carga_48(String rom) {
    reset();
    try {
      int i;
      // The resource path is built from the argument, e.g. rom "x" gives "/Roms/x.class". When the
      // resource is missing, getResourceAsStream returns null, the first read throws, the catch
      // swallows it and the pageIn calls below are skipped, so the earlier mapping stays.
      entrada=Memoria.class.getResourceAsStream(
        new StringBuffer().append("/Roms/").append(rom).append(".class").toString());
      // One byte per read call; the return value of read is not checked.
      byte[] buffer=new byte[1];
      for(i=0;i<bloque;i++) {
         entrada.read(buffer,0,1);
         // Turns the signed Java byte into 0..255, e.g. -1 gives (255)&0xFF = 255 and 65 gives
         // 321&0xFF = 65.
         ram[0][i]=(buffer[0]+256)&0xFF;
      }
      entrada.close();
      // Restores the default slot map after the load.
      pageIn(0,0x0);
      pageIn(1,0x9);
      pageIn(2,0x6);
      pageIn(3,0x4);
    } catch(Exception e) {
    }
  }
   
  /**
   * Reads two consecutive 16 KB images from one resource, the first into ROM0 and the second into
   * ROM1; ROM2 and ROM3 stay zeroed by reset.
   */
  public void carga_128(String rom) {
    reset();
    try {
      int i;
      entrada=Memoria.class.getResourceAsStream(
        new StringBuffer().append("/Roms/").append(rom).append(".class").toString());
      byte[] buffer=new byte[1];
      for(i=0;i<bloque;i++) {
         entrada.read(buffer,0,1);
         ram[ROM0][i]=(buffer[0]+256)&0xFF;
      }
      // This loop continues from where the ROM0 loop stopped, so the byte order in the resource
      // fixes which image lands in which bank.
      for(i=0;i<bloque;i++) {
         entrada.read(buffer,0,1);
         ram[ROM1][i]=(buffer[0]+256)&0xFF;
      }
      entrada.close();
      pageIn(0,0x0);
      pageIn(1,0x9);
      pageIn(2,0x6);
      pageIn(3,0x4);
    } catch(Exception e) {
    }
  }
  
  /**
   * Reads four consecutive 16 KB images, 65536 bytes in all, into ROM0, ROM1, ROM2 and ROM3 in
   * that order.
   */
  public void carga_160(String rom) {
    reset();
    try {
      int i;
      entrada=Memoria.class.getResourceAsStream(
        new StringBuffer().append("/Roms/").append(rom).append(".class").toString());
      byte[] buffer=new byte[1];
      for(i=0;i<bloque;i++) {
         entrada.read(buffer,0,1);
         ram[ROM0][i]=(buffer[0]+256)&0xFF;
      }
      for(i=0;i<bloque;i++) {
         entrada.read(buffer,0,1);
         ram[ROM1][i]=(buffer[0]+256)&0xFF;
      }
      for(i=0;i<bloque;i++) {
         entrada.read(buffer,0,1);
         ram[ROM2][i]=(buffer[0]+256)&0xFF;
      }
      for(i=0;i<bloque;i++) {
         entrada.read(buffer,0,1);
         ram[ROM3][i]=(buffer[0]+256)&0xFF;
      }
      entrada.close();
      pageIn(0,0x0);
      pageIn(1,0x9);
      pageIn(2,0x6);
      pageIn(3,0x4);
    } catch(Exception e) {
    }
  }
  
  /**
   * Controls the slot 0 write guard in pokeB; the tape loaders also poke through that guard.
   */
  public void pokeON(boolean activo) {
    pokeON=activo;
  }
  
  public boolean getPoke() {
    return pokeON;
  }
  
  /**
   * There is no range check: slot must be 0..3 and value 0..11, or an
   * ArrayIndexOutOfBoundsException reaches the caller. For example, pageIn(3,RAM7) makes
   * 0xC000..0xFFFF read and write bank 11.
   */
  public void pageIn(int slot, int value) {
    mapea[slot]=value;
    pages[slot]=ram[value];
  }
  
  /**
   * Bank number in slot 3, i.e. behind 0xC000..0xFFFF.
   */
  public int mapeado() {
    return mapea[0x3];
  }
  
  /**
   * Copies exactly bloque values into the bank, element by element, with no masking. A shorter
   * array throws, and later changes to seccion_datos do not show in ram.
   */
  public void escritura(int seccion, int[] seccion_datos) {
    int i;   
    for(i=0;i<bloque;i++)
      ram[seccion][i]=seccion_datos[i];
  }
  
  /**
   * The slot comes from d>>14 and the offset from the low 14 bits, e.g. d = 0x5C3A gives slot 1,
   * offset 0x1C3A.
   */
  public final int leeB(int d) {
    try {
      // Since ~65536 has the sign bit set, the OR keeps it and >>31 yields -1, so that mask leaves
      // the offset unchanged. A d of 65536 or more, or a negative d, indexes pages out of range,
      // and the catch returns 0.
      return((pages[d>>14][d&(bloque-1)&((~65536|(d<<16))>>31)])&0xff);
    } catch(Exception e) {
      return 0;
    }
  }
  
  /**
   * Reads bank p directly, ignoring the slot map, so screen data can be fetched whatever bank is
   * paged.
   */
  public final int leeULA(int p,int i) {
    return ram[p][i];
  }
  
  /**
   * Little-endian: the low byte is at d and the high byte at d+1, wrapped to 16 bits, so
   * leeW(0xFFFF) combines bytes 0xFFFF and 0x0000.
   */
  public final int leeW(int d) {
    return (leeB(d) | (leeB((d+1)&0xffff)<<8));
  }
  
  /**
   * Order matters: the unchanged-value check runs first, so rewriting the same byte never writes
   * or notifies the ULA, even in slot 0.
   */
  public final void pokeB(int d,int b, ULA ula) {
    // For example, d = 0x5800 gives frame 1 and offset 0x1800.
    frame=d>>14;
    offset=(d&(bloque-1));
    try {
    if(pages[frame][offset]==b) return;
    // Writes below 16384 are dropped unless pokeON is set; since the address, not the bank, is
    // tested, this guards whatever bank sits in slot 0.
    if((d&0xFFFF)<bloque && !pokeON) return;
    pages[frame][offset]=b;
    // 16384+0x1800+0x300 = 23296, so only 16384..23295 notify the ULA: 16384..22527 goes to
    // TocarPan and 22528..23295 to TocarAtr. With pokeON, an address below 16384 also falls to
    // TocarAtr.
    if((d&0xFFFF)>=(bloque+0x1800+0x300)) /* NO ES RAM DE VIDEO NI ATRIBUTOS */
      return;
    else if((d&0xFFFF)<(bloque+0x1800) && (d&0xFFFF)>=(bloque)) /* PANTALLA */
      ula.TocarPan(d);
    else ula.TocarAtr(d); /* ATRIBUTOS O ROM */
    } catch(Exception e){
    }
  }
  
  /**
   * Stores the low byte at d and w>>8 at d+1, wrapped to 16 bits, each through pokeB with its own
   * guards.
   */
  public final void pokeW(int d, int w, ULA ula) {
    pokeB(d&0xffff,w&0xff, ula);
    pokeB((d+1)&0xffff,w>>8, ula);
  }
  
  /**
   * Picks the layout by the tape's TAP() flag; both versions save 17 header bytes starting at p1.
   */
  public void guarda_cabecera(int p1, Cinta c) {
    if(c.TAP()) guarda_cabecera_TAP(p1,c);
    else guarda_cabecera_TZX(p1, c);
  }
  
  /**
   * Writes one TAP block: a two-byte length, flag 0, 17 bytes read from memory at p1, and their
   * XOR checksum.
   */
  public void guarda_cabecera_TAP(int p1, Cinta c) {
    int i,check=0,value;
    try {
      // Length 19 little-endian (19, 0) counts the flag, the 17 bytes and the checksum: 1+17+1.
      c.escribir(19);
      c.escribir(0);
      c.escribir(0);
      for(i=0;i<17;i++) { /* 17 bytes para los datos, mas el checksum */
        value=leeB(p1+i);
        c.escribir(value);
        // The check starts at 0, which already equals the XOR of flag 0, so the flag needs no
        // separate step.
        check=(check ^ value)&0xff;
      }
      c.escribir(check);
    } catch(Exception oe) {
    }
  }
  
  public void guarda_cabecera_TZX(int p1, Cinta c) {
    int i,check=0,value;
    try {
      // The signature (seven bytes, the end marker 26 and version 1.13, as Cinta reads it) is
      // written only when fin() holds right after rebobinar(); otherwise only the block is
      // written.
      c.rebobinar();
      if(c.fin()) {
        c.escribir('Z');
        c.escribir('X');
        c.escribir('T');
        c.escribir('a');
        c.escribir('p');
        c.escribir('e');
        c.escribir(33);
        c.escribir(26);
        c.escribir(1);
        c.escribir(13);
      }
      c.escribir(16); /* STANDARD */
      c.escribir(0); /* SIN PAUSA INICIAL */
      c.escribir(0);
      // From here the bytes match the TAP layout: length 19 in two bytes, flag 0, 17 bytes, then
      // the checksum.
      c.escribir(19);
      c.escribir(0);
      c.escribir(0);
      for(i=0;i<17;i++) { /* 17 bytes para los datos, mas el checksum */
        value=leeB(p1+i);
        c.escribir(value);
        check=(check ^ value)&0xff;
      }
      c.escribir(check);
    } catch(Exception oe) {
    }
  }
  
  /**
   * p1 is the memory address, p2 the block length counting flag and checksum, and p3 the flag
   * byte.
   */
  public void guarda_datos(int p1,int p2, int p3, Cinta c) {
    if(c.TAP()) guarda_datos_TAP(p1,p2,p3,c);
    else guarda_datos_TZX(p1,p2,p3,c);
  }
  
  /**
   * Writes one TAP data block whose length field is p2 and whose body holds p2-2 bytes from memory
   * at p1.
   */
  public void guarda_datos_TAP(int p1,int p2, int p3, Cinta c) {
    int i,check=0,value;
    try {
      c.escribir(p2&0xff);
      c.escribir(p2>>8);
      c.escribir(p3);
      // Seeding the check with p3 folds the flag into the XOR ahead of the data bytes.
      check=p3;
      // p2-2 leaves room for flag and checksum, e.g. p2 = 5 copies three bytes from p1, p1+1 and
      // p1+2.
      for(i=0;i<(p2-2);i++) {
        value=leeB(p1+i);
        c.escribir(value);
        check=(check ^ value)&0xff;
      }
      c.escribir(check);
    } catch(Exception oe) {
    }
  }
  
  /**
   * Same data block as the TAP version, preceded by a standard-block ID and a zero pause, plus the
   * signature when the tape is empty.
   */
  public void guarda_datos_TZX(int p1,int p2, int p3, Cinta c) {
    int i,check=0,value;
    try {
      c.rebobinar();
      if(c.fin()) {
        c.escribir('Z');
        c.escribir('X');
        c.escribir('T');
        c.escribir('a');
        c.escribir('p');
        c.escribir('e');
        c.escribir(33);
        c.escribir(26);
        c.escribir(1);
        c.escribir(13);
      }
      c.escribir(16); /* STANDARD */
      c.escribir(0); /* SIN PAUSA INICIAL */
      c.escribir(0);
      c.escribir(p2&0xff);
      c.escribir(p2>>8);
      c.escribir(p3);
      check=p3;
      for(i=0;i<(p2-2);i++) {
        value=leeB(p1+i);
        c.escribir(value);
        check=(check ^ value)&0xff;
      }
      c.escribir(check);
    } catch(Exception oe) {
    }
  }
  
  /**
   * Uses the tape held by the ULA; the TAP and TZX readers return the count of header bytes
   * loaded.
   */
  public int carga_cabecera(int p1, ULA ula) {
    if(ula.la_Cinta().TAP()) return carga_cabecera_TAP(p1, ula);
    else return carga_cabecera_TZX(p1, ula);
  }
  /**
   * Reads TAP blocks until it meets one of length 19, then loads its 17 bytes to p1 when the flag
   * is 0.
   */
  public int carga_cabecera_TAP(int p1, ULA ula) {
    int valor, leidos=0,check=0,lon;
    try {
      // Little-endian length, e.g. bytes 19, 0 give 19.
      lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8);
      ula.la_Cinta().bloque_mas();
      // Any other block is skipped whole, and bloque_mas is called once per block passed. If the
      // tape ends first, the code still goes on to read a flag.
      while(lon!=19 && !ula.la_Cinta().fin()) {
        ula.la_Cinta().skip(lon);
        lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8);
        ula.la_Cinta().bloque_mas();
      }
      // Block code 1 is reported to the tape before the body is read.
      ula.la_Cinta().code_bloque(1);
      if(ula.la_Cinta().leer()==0) {
        for(int i=0; i<17; i++) {
          valor=ula.la_Cinta().leer();
          pokeB(p1+i,valor,ula);
          check=(check ^ valor)&0xff;
          leidos++;
        }
        // A result of 17 means loaded and checked; 16 marks a checksum mismatch even though all 17
        // bytes were already poked.
        if(ula.la_Cinta().leer()!=check) leidos=16; /* ERROR */
      }
    } catch(Exception oe) {
    }
    // 0 when the flag was not 0 or an exception came before any byte was poked.
    return leidos;
  }
  
  /**
   * Handles one TZX block per call: only a standard block with flag 0 loads a header, and every
   * other block is skipped so the next call starts at the following block ID.
   */
  public int carga_cabecera_TZX(int p1, ULA ula) {
    int valor, leidos=0,check=0,lon,cod,n;
    try {
      // The block ID is read before bloque_mas and code_bloque, so the tape is told the block type
      // it is entering.
      cod=ula.la_Cinta().leer();
      ula.la_Cinta().bloque_mas();
      ula.la_Cinta().code_bloque(cod);
      switch(cod) {
        case 0x10: { /* STANDARD SPEED BLOCK */
          // The pause value is discarded here, whereas the data loaders pass it to pausa.
          ula.la_Cinta().skip(2); /* PAUSA INICIAL */
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8);
          if ((valor=ula.la_Cinta().leer())==0) {
            for(int i=0; i<17; i++) {
              valor=ula.la_Cinta().leer();
              pokeB(p1+i,valor,ula);
              check=(check ^ valor)&0xff;
              leidos++;
            }
            // On a match the rest of the block past the 19 bytes is skipped, e.g. lon = 19 skips
            // 0.
            if(ula.la_Cinta().leer()!=check) leidos=16; /* ERROR */
            else ula.la_Cinta().skip(lon-19);
          } else ula.la_Cinta().skip(lon-1); /* NO ES CABECERA */
          break;
        }
        case 0x11: { /* TURBO SPEED DATA BLOCK */
          // Fifteen fixed bytes precede a three-byte little-endian data length.
          ula.la_Cinta().skip(15);
          // Java evaluates operands left to right, so the first leer is the lowest byte, e.g.
          // 0x00, 0x10, 0x00 give 4096.
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8)|(ula.la_Cinta().leer()<<16);
          ula.la_Cinta().skip(lon);
          break;
        }
        case 0x12: { /* PURE TONE */
          ula.la_Cinta().skip(4);
          break;
        }
        case 0x13: { /* PULSE SEQUENCE */
          // n pulses of two bytes each.
          n=ula.la_Cinta().leer();
          ula.la_Cinta().skip(2*n);
          break;
        }
        case 0x14: { /* PURE DATA BLOCK */
          ula.la_Cinta().skip(7);
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8)|(ula.la_Cinta().leer()<<16);
          ula.la_Cinta().skip(lon);
          break;
        }
        case 0x15: { /* DIRECT RECORDING */
          ula.la_Cinta().skip(5);
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8)|(ula.la_Cinta().leer()<<16);
          ula.la_Cinta().skip(lon);
          break;
        }
        case 0x2A: { /* TIEMPO */
          ula.la_Cinta().skip(4);
          break;
        }
        case 0x16:
        case 0x17: { /* LA LONGITUD INCLUYE SUS 4 BYTES */
          // Four-byte little-endian length that counts its own four bytes, so only lon-4 remain.
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8)|(ula.la_Cinta().leer()<<16)|(ula.la_Cinta().leer()<<24);
          ula.la_Cinta().skip(lon-4);
          break;
        }
        case 0x20:
        case 0x23:
        case 0x24: { /* PAUSA, SALTO, BUCLE */
          ula.la_Cinta().skip(2);
          break;
        }
        case 0x21: 
        case 0x30: { /* GROUP START, TEXT DESCRIPTION */
          // A one-byte length prefix followed by that many bytes.
          n=ula.la_Cinta().leer();
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x22: /* GROUP END */
        case 0x25: /* LOOP END */
        case 0x27: /* RETURN FROM SEQUENCE */
          break;
          
        case 0x26: { /* CALL SEQUENCE */
          // Since << binds tighter than |, this is low | (high<<8): a two-byte count of two-byte
          // entries.
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8;
          ula.la_Cinta().skip(2*n);
          break;
        }
        case 0x28: /* SELECT BLOCK */
        case 0x32: /* ARCHIVE INFO */ {
          // Two-byte little-endian length of the rest of the block.
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8;
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x31: { /* MESSAGE BLOCK */
          // One byte is passed before the one-byte text length.
          ula.la_Cinta().skip(1);
          n=ula.la_Cinta().leer();
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x33: { /* HARDWARE TYPE */
          // n entries of three bytes each.
          n=ula.la_Cinta().leer();
          ula.la_Cinta().skip(n*3);
          break;
        }
        case 0x34: { /* EMULATION INFO */
          ula.la_Cinta().skip(8);
          break;
        }
        case 0x35: { /* CUSTOM INFO BLOCK */
          ula.la_Cinta().skip(10);
          // Ten bytes are passed, then a four-byte length.
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8|ula.la_Cinta().leer()<<16|ula.la_Cinta().leer()<<24;
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x40: { /* SNAPSHOT BLOCK */
          ula.la_Cinta().skip(1);
          // One byte is passed, then a three-byte length.
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8|ula.la_Cinta().leer()<<16;
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x5A: /* "ZXTAPE!" */
          // The signature written by guarda_*_TZX is ten bytes starting with 'Z' (0x5A), so after
          // that first byte is read as an ID, skipping 9 consumes the rest.
          ula.la_Cinta().skip(9);
          break;
          
        default: { /* BLOQUE DESCONOCIDO */
          // Any unlisted ID is treated as carrying a four-byte little-endian length.
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8|ula.la_Cinta().leer()<<16|ula.la_Cinta().leer()<<24;
          ula.la_Cinta().skip(n);
          break;
        }
      }
    } catch(Exception oe) {
    }
    // Only a standard header block can make this non-zero; every skipped block returns 0.
    return leidos;
  }
  
  /**
   * Here n is the expected flag and p2 the data byte count without flag and checksum, unlike p2 in
   * guarda_datos, which includes both.
   */
  public int carga_datos(int p1,int p2,ULA ula, int n) {
    if(ula.la_Cinta().TAP()) return carga_datos_TAP(p1,p2,ula,n);
    else return carga_datos_TZX(p1,p2,ula,n);
  }
  
  /**
   * Loads the next TAP block's data into memory at p1 when its flag equals tipo.
   */
  public int carga_datos_TAP(int p1,int p2,ULA ula, int tipo) {
    // check starts at tipo, the same result as XORing the flag into 0. The flag read from tape is
    // compared with tipo but never folded in.
    int valor, leidos=0,check=tipo,lon;
    try {
      // The block counter and block code 2 are set, then pausa(1000) runs, before any byte is
      // read.
      ula.la_Cinta().bloque_mas();
      ula.la_Cinta().code_bloque(0x02);
      ula.la_Cinta().pausa(1000);
      lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8);
      // On a flag match exactly p2 bytes are read, whatever lon says, and then one checksum byte.
      if(ula.la_Cinta().leer()==tipo) {
        for(int i=0; i<p2; i++) {
          valor=ula.la_Cinta().leer();
          pokeB(p1+i,valor,ula);
          check=(check ^ valor)&0xff;
          leidos++;
        }
        // A checksum mismatch reports 0, although the bytes were already poked.
        if(ula.la_Cinta().leer()!=check) leidos=0; /* ERROR */
      } else ula.la_Cinta().skip(lon-1); /* OTRA MARCA: SE SALTA EL BLOQUE */
    } catch(Exception oe) {
    }
    // p2 on success; 0 on mismatch or a skipped block.
    return leidos;
  }
  
  /**
   * Same flag and checksum rules as the TAP version, but it reads one TZX block per call and skips
   * non-standard blocks.
   */
  public int carga_datos_TZX(int p1,int p2,ULA ula, int tipo) {
    int valor, leidos=0,check=tipo,lon,cod,n;
    try {
      cod=ula.la_Cinta().leer();
      ula.la_Cinta().bloque_mas();
      ula.la_Cinta().code_bloque(cod);
      switch(cod) {
        case 0x10: { /* STANDARD SPEED BLOCK */
          // The block's own two-byte pause is passed to pausa before the body is read.
          n=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8);
          ula.la_Cinta().pausa(n);
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8);
          if (ula.la_Cinta().leer()==tipo) {
            for(int i=0; i<p2; i++) {
              valor=ula.la_Cinta().leer();
              pokeB(p1+i,valor,ula);
              check=(check ^ valor)&0xff;
              leidos++;
            }
            if(ula.la_Cinta().leer()!=check) leidos=0; /* ERROR */
            else if((leidos+2)<lon) ula.la_Cinta().skip(lon-leidos-2);
          } else ula.la_Cinta().skip(lon-1); /* OTRA MARCA: SE SALTA EL BLOQUE */
          break;
        }
        // The non-standard cases skip the same byte counts as in carga_cabecera_TZX and leave
        // leidos at 0.
        case 0x11: { /* TURBO SPEED DATA BLOCK */
          ula.la_Cinta().skip(15);
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8)|(ula.la_Cinta().leer()<<16);
          ula.la_Cinta().skip(lon);
          break;
        }
        case 0x12: { /* PURE TONE */
          ula.la_Cinta().skip(4);
          break;
        }
        case 0x13: { /* PULSE SEQUENCE */
          n=ula.la_Cinta().leer();
          ula.la_Cinta().skip(2*n);
          break;
        }
        case 0x14: { /* PURE DATA BLOCK */
          ula.la_Cinta().skip(7);
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8)|(ula.la_Cinta().leer()<<16);
          ula.la_Cinta().skip(lon);
          break;
        }
        case 0x15: { /* DIRECT RECORDING */
          ula.la_Cinta().skip(5);
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8)|(ula.la_Cinta().leer()<<16);
          ula.la_Cinta().skip(lon);
          break;
        }
        case 0x2A: { /* TIEMPO */
          ula.la_Cinta().skip(4);
          break;
        }
        case 0x16:
        case 0x17: { /* LA LONGITUD INCLUYE SUS 4 BYTES */
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8)|(ula.la_Cinta().leer()<<16)|(ula.la_Cinta().leer()<<24);
          ula.la_Cinta().skip(lon-4);
          break;
        }
        case 0x20:
        case 0x23:
        case 0x24: { /* PAUSA, SALTO, BUCLE */
          ula.la_Cinta().skip(2);
          break;
        }
        case 0x21: 
        case 0x30: { /* GROUP START, TEXT DESCRIPTION */
          n=ula.la_Cinta().leer();
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x22: /* GROUP END */
        case 0x25: /* LOOP END */
        case 0x27: /* RETURN FROM SEQUENCE */
          break;
          
        case 0x26: { /* CALL SEQUENCE */
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8;
          ula.la_Cinta().skip(2*n);
          break;
        }
        case 0x28: /* SELECT BLOCK */
        case 0x32: /* ARCHIVE INFO */ {
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8;
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x31: { /* MESSAGE BLOCK */
          ula.la_Cinta().skip(1);
          n=ula.la_Cinta().leer();
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x33: { /* HARDWARE TYPE */
          n=ula.la_Cinta().leer();
          ula.la_Cinta().skip(n*3);
          break;
        }
        case 0x34: { /* EMULATION INFO */
          ula.la_Cinta().skip(8);
          break;
        }
        case 0x35: { /* CUSTOM INFO BLOCK */
          ula.la_Cinta().skip(10);
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8|ula.la_Cinta().leer()<<16|ula.la_Cinta().leer()<<24;
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x40: { /* SNAPSHOT BLOCK */
          ula.la_Cinta().skip(1);
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8|ula.la_Cinta().leer()<<16;
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x5A: /* "ZXTAPE!" */
          ula.la_Cinta().skip(9);
          break;
          
        default: { /* BLOQUE DESCONOCIDO */
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8|ula.la_Cinta().leer()<<16|ula.la_Cinta().leer()<<24;
          ula.la_Cinta().skip(n);
          break;
        }
      }
    } catch(Exception oe) {
    }
    return leidos;
  }
  
  /**
   * Verification compares tape data against memory without writing; only blocks with flag 0xFF are
   * checked.
   */
  public int verifica_datos(int p1,int p2,ULA ula) {
    if(ula.la_Cinta().TAP()) return verifica_datos_TAP(p1,p2,ula);
    else return verifica_datos_TZX(p1,p2,ula);
  }
  
  /**
   * Checks one TAP block against p2 bytes of memory at p1 and returns the count matched.
   */
  public int verifica_datos_TAP(int p1,int p2,ULA ula) {
    // The check is seeded with 0xFF, the only flag accepted, so the flag is counted in the XOR.
    int valor, leidos=0,check=0xFF,lon;
    try {
      ula.la_Cinta().bloque_mas();
      ula.la_Cinta().code_bloque(0x02);
      lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8);
      // Only a block whose length is exactly p2+2 is examined; otherwise 0 is returned with the
      // rest of the block unread.
      if ((lon-2)==p2) {
        // Any flag other than 0xFF returns -lon, a negative result holding the block length.
        if (ula.la_Cinta().leer()==0xFF) {
          for(int i=0; i<p2; i++) {
            valor=ula.la_Cinta().leer();
            // The first differing byte returns the count matched so far, e.g. 3 when byte index 3
            // differs, without reading the checksum.
            if (valor!=leeB(p1+i)) return leidos;
            check=(check ^ valor)&0xff;
            leidos++;
          }
          // p2 when every byte and the checksum match, 0 when only the checksum fails.
          if(ula.la_Cinta().leer()!=check) leidos=0; /* ERROR */
        }
        else return -lon;
      }
    } catch(Exception oe) {
    }
    return leidos;
  }
  
  /**
   * TZX counterpart: no length test and no negative result, since a block with another flag is
   * skipped.
   */
  public int verifica_datos_TZX(int p1,int p2,ULA ula) {
    int valor, leidos=0,check=0xFF,lon,cod,n;
    try {
      cod=ula.la_Cinta().leer();
      ula.la_Cinta().bloque_mas();
      ula.la_Cinta().code_bloque(cod);
      switch(cod) {
        case 0x10: { /* STANDARD SPEED BLOCK */
          n=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8);
          // The pause is passed to pausa, as in carga_datos_TZX.
          ula.la_Cinta().pausa(n);
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8);
          if (ula.la_Cinta().leer()==0xFF) {
            for(int i=0; i<p2; i++) {
              valor=ula.la_Cinta().leer();
              // A mismatch returns the matched count and leaves the rest of the block unread.
              if (valor!=leeB(p1+i)) return leidos;
              check=(check ^ valor)&0xff;
              leidos++;
            }
            if(ula.la_Cinta().leer()!=check) leidos=0; /* ERROR */
          } else ula.la_Cinta().skip(lon-1); /* OTRA MARCA: SE SALTA EL BLOQUE */
          break;
        }
        // The non-standard cases skip the same byte counts as the loaders and return 0.
        case 0x11: { /* TURBO SPEED DATA BLOCK */
          ula.la_Cinta().skip(15);
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8)|(ula.la_Cinta().leer()<<16);
          ula.la_Cinta().skip(lon);
          break;
        }
        case 0x12: { /* PURE TONE */
          ula.la_Cinta().skip(4);
          break;
        }
        case 0x13: { /* PULSE SEQUENCE */
          n=ula.la_Cinta().leer();
          ula.la_Cinta().skip(2*n);
          break;
        }
        case 0x14: { /* PURE DATA BLOCK */
          ula.la_Cinta().skip(7);
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8)|(ula.la_Cinta().leer()<<16);
          ula.la_Cinta().skip(lon);
          break;
        }
        case 0x15: { /* DIRECT RECORDING */
          ula.la_Cinta().skip(5);
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8)|(ula.la_Cinta().leer()<<16);
          ula.la_Cinta().skip(lon);
          break;
        }
        case 0x2A: { /* TIEMPO */
          ula.la_Cinta().skip(4);
          break;
        }
        case 0x16:
        case 0x17: { /* LA LONGITUD INCLUYE SUS 4 BYTES */
          lon=ula.la_Cinta().leer()|(ula.la_Cinta().leer()<<8)|(ula.la_Cinta().leer()<<16)|(ula.la_Cinta().leer()<<24);
          ula.la_Cinta().skip(lon-4);
          break;
        }
        case 0x20:
        case 0x23:
        case 0x24: { /* PAUSA, SALTO, BUCLE */
          ula.la_Cinta().skip(2);
          break;
        }
        case 0x21: 
        case 0x30: { /* GROUP START, TEXT DESCRIPTION */
          n=ula.la_Cinta().leer();
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x22: /* GROUP END */
        case 0x25: /* LOOP END */
        case 0x27: /* RETURN FROM SEQUENCE */
          break;
          
        case 0x26: { /* CALL SEQUENCE */
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8;
          ula.la_Cinta().skip(2*n);
          break;
        }
        case 0x28: /* SELECT BLOCK */
        case 0x32: /* ARCHIVE INFO */ {
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8;
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x31: { /* MESSAGE BLOCK */
          ula.la_Cinta().skip(1);
          n=ula.la_Cinta().leer();
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x33: { /* HARDWARE TYPE */
          n=ula.la_Cinta().leer();
          ula.la_Cinta().skip(n*3);
          break;
        }
        case 0x34: { /* EMULATION INFO */
          ula.la_Cinta().skip(8);
          break;
        }
        case 0x35: { /* CUSTOM INFO BLOCK */
          ula.la_Cinta().skip(10);
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8|ula.la_Cinta().leer()<<16|ula.la_Cinta().leer()<<24;
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x40: { /* SNAPSHOT BLOCK */
          ula.la_Cinta().skip(1);
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8|ula.la_Cinta().leer()<<16;
          ula.la_Cinta().skip(n);
          break;
        }
        case 0x5A: /* "ZXTAPE!" */
          ula.la_Cinta().skip(9);
          break;
          
        default: { /* BLOQUE DESCONOCIDO */
          n=ula.la_Cinta().leer()|ula.la_Cinta().leer()<<8|ula.la_Cinta().leer()<<16|ula.la_Cinta().leer()<<24;
          ula.la_Cinta().skip(n);
          break;
        }
      }
    } catch(Exception oe) {
    }
    return leidos;
  }
  
  /**
   * Writes the tokenised BASIC program at p1 as text lines to p2: the line number, a space, the
   * decoded body and a newline. It returns 0 when a line number reaches 10000 and -1 on an
   * unlisted code or a missing terminator; write errors propagate.
   */
  public int escribe_datos(int p1, FileOutputStream p2, int linea) throws Exception {
    // pointer starts at 2, so the first line's stored number is never read and linea is printed
    // instead.
    int valor,x,numero=linea,pointer=2,longitud;
    String token;
    // A linea of 10000 or more writes nothing and returns 0.
    while (numero<10000) {
      token=""+Integer.toString(numero)+" ";
      p2.write(token.getBytes());
      // The line length is little-endian and includes the 0x0D terminator, which is why only
      // longitud-1 body bytes are decoded.
      longitud=leeW(p1+pointer);
      pointer+=2;
      x=0;
      while (x<(longitud-1)) {
        valor=leeB(p1+pointer);
       pointer++;
        x++;
        switch (valor) {
          // These codes inside a body print their hex and end the listing with -1, and a 0x0D
          // before the last body byte does the same.
          case 0x04:
          case 0x05:
          case 0x06:
          case 0x07:
          case 0x08:
          case 0x09:
          case 0x0A:
          case 0x0B:
          case 0x0C:
          case 0x0D:
          case 0x0F:
            System.out.println(Integer.toHexString(valor));
            return -1;
            
          // The five bytes after 0x0E are skipped and both counters advance, so x still tracks the
          // line length, e.g. a 7-byte body holding one 0x0E plus digit consumes 1+5+1.
          case 0x0E:
            token=""; /* ESTO ES EL ENCODIFICADO DE LOS NUMEROS FLOTANTES */
            x+=5;
            pointer+=5;
            break;
            
          // Control codes print nothing.
          case 0x10: /* CODIGOS DE CONTROL */
          case 0x11:
          case 0x12:
          case 0x13:
          case 0x14:
          case 0x15:
          case 0x16:
          case 0x17:
            token="";
            // One parameter byte following the code is skipped with it; AT and TAB have two.
            x++;
            pointer++;
            if(valor>=0x16){x++;pointer++;}
            break;
            
          // 0x20..0x7F map to the same ASCII character, except 0x60 and 0x7F.
          case 0x20: token=" "; break;
          case 0x21: token="!"; break;
          case 0x22: token="\""; break;
          case 0x23: token="#"; break;
          case 0x24: token="$"; break;
          case 0x25: token="%"; break;
          case 0x26: token="&"; break;
          case 0x27: token="\'"; break;
          case 0x28: token="("; break;
          case 0x29: token=")"; break;
          case 0x2A: token="*"; break;
          case 0x2B: token="+"; break;
          case 0x2C: token=","; break;
          case 0x2D: token="-"; break;
          case 0x2E: token="."; break;
          case 0x2F: token="/"; break;
          
          case 0x30: token="0"; break;
          case 0x31: token="1"; break;
          case 0x32: token="2"; break;
          case 0x33: token="3"; break;
          case 0x34: token="4"; break;
          case 0x35: token="5"; break;
          case 0x36: token="6"; break;
          case 0x37: token="7"; break;
          case 0x38: token="8"; break;
          case 0x39: token="9"; break;
          case 0x3A: token=":"; break;
          case 0x3B: token=";"; break;
          case 0x3C: token="<"; break;
          case 0x3D: token="="; break;
          case 0x3E: token=">"; break;
          case 0x3F: token="?"; break;
          
          case 0x40: token="@"; break;
          case 0x41: token="A"; break;
          case 0x42: token="B"; break;
          case 0x43: token="C"; break;
          case 0x44: token="D"; break;
          case 0x45: token="E"; break;
          case 0x46: token="F"; break;
          case 0x47: token="G"; break;
          case 0x48: token="H"; break;
          case 0x49: token="I"; break;
          case 0x4A: token="J"; break;
          case 0x4B: token="K"; break;
          case 0x4C: token="L"; break;
          case 0x4D: token="M"; break;
          case 0x4E: token="N"; break;
          case 0x4F: token="O"; break;
          
          case 0x50: token="P"; break;
          case 0x51: token="Q"; break;
          case 0x52: token="R"; break;
          case 0x53: token="S"; break;
          case 0x54: token="T"; break;
          case 0x55: token="U"; break;
          case 0x56: token="V"; break;
          case 0x57: token="W"; break;
          case 0x58: token="X"; break;
          case 0x59: token="Y"; break;
          case 0x5A: token="Z"; break;
          case 0x5B: token="["; break;
          case 0x5C: token="\\"; break;
          case 0x5D: token="]"; break;
          case 0x5E: token="^"; break;
          case 0x5F: token="_"; break;
          
          // 0x60 and 0x7F become non-ASCII symbols, whose bytes depend on the default charset used
          // by getBytes.
          case 0x60: token="\u00a3"; break;
          case 0x61: token="a"; break;
          case 0x62: token="b"; break;
          case 0x63: token="c"; break;
          case 0x64: token="d"; break;
          case 0x65: token="e"; break;
          case 0x66: token="f"; break;
          case 0x67: token="g"; break;
          case 0x68: token="h"; break;
          case 0x69: token="i"; break;
          case 0x6A: token="j"; break;
          case 0x6B: token="k"; break;
          case 0x6C: token="l"; break;
          case 0x6D: token="m"; break;
          case 0x6E: token="n"; break;
          case 0x6F: token="o"; break;
          
          case 0x70: token="p"; break;
          case 0x71: token="q"; break;
          case 0x72: token="r"; break;
          case 0x73: token="s"; break;
          case 0x74: token="t"; break;
          case 0x75: token="u"; break;
          case 0x76: token="v"; break;
          case 0x77: token="w"; break;
          case 0x78: token="x"; break;
          case 0x79: token="y"; break;
          case 0x7A: token="z"; break;
          case 0x7B: token="{"; break;
          case 0x7C: token="|"; break;
          case 0x7D: token="}"; break;
          case 0x7E: token="~"; break;
          case 0x7F: token="\u00a9"; break;
          
          // All sixteen block-graphic codes print one placeholder symbol.
          case 0x80:
          case 0x81:
          case 0x82:
          case 0x83:
          case 0x84:
          case 0x85:
          case 0x86:
          case 0x87:
          case 0x88:
          case 0x89:
          case 0x8A:
          case 0x8B:
          case 0x8C:
          case 0x8D:
          case 0x8E:
          case 0x8F: token="\u00bf"; break; /* CARACTERES GRAFICOS */
          
          // 0x90..0xA4 print letters A to U, so they cannot be told apart from plain letters in
          // the output.
          case 0x90: token="A"; break; /* GRAFICOS DEFINIDOS POR EL USUARIO */
          case 0x91: token="B"; break;
          case 0x92: token="C"; break;
          case 0x93: token="D"; break;
          case 0x94: token="E"; break;
          case 0x95: token="F"; break;
          case 0x96: token="G"; break;
          case 0x97: token="H"; break;
          case 0x98: token="I"; break;
          case 0x99: token="J"; break;
          case 0x9A: token="K"; break;
          case 0x9B: token="L"; break;
          case 0x9C: token="M"; break;
          case 0x9D: token="N"; break;
          case 0x9E: token="O"; break;
          case 0x9F: token="P"; break;
          
          case 0xA0: token="Q"; break;
          case 0xA1: token="R"; break;
          case 0xA2: token="S"; break;
          case 0xA3: token="T"; break;
          case 0xA4: token="U"; break;
          
          // Codes 0xA5..0xFF print a keyword with a trailing space, and some also have a leading
          // space.
          case 0xA5: token="RND "; break;
          case 0xA6: token="INKEY$ "; break;
          case 0xA7: token="PI "; break;
          case 0xA8: token="FN "; break;
          case 0xA9: token="POINT "; break;
          case 0xAA: token="SCREEN$ "; break;
          case 0xAB: token="ATTR "; break;
          case 0xAC: token=" AT "; break;
          case 0xAD: token="TAB "; break;
          case 0xAE: token="VAL$ "; break;
          case 0xAF: token="CODE "; break;
          
          case 0xB0: token="VAL "; break;
          case 0xB1: token="LEN "; break;
          case 0xB2: token="SIN "; break;
          case 0xB3: token="COS "; break;
          case 0xB4: token="TAN "; break;
          case 0xB5: token="ASN "; break;
          case 0xB6: token="ACS "; break;
          case 0xB7: token="ATN "; break;
          case 0xB8: token="LN "; break;
          case 0xB9: token="EXP "; break;
          case 0xBA: token="INT "; break;
          case 0xBB: token="SQR "; break;
          case 0xBC: token="SGN "; break;
          case 0xBD: token="ABS "; break;
          case 0xBE: token="PEEK "; break;
          case 0xBF: token="IN "; break;
          
          case 0xC0: token="USR "; break;
          case 0xC1: token="STR$ "; break;
          case 0xC2: token="CHR$ "; break;
          case 0xC3: token="NOT "; break;
          case 0xC4: token="BIN "; break;
          case 0xC5: token=" OR "; break;
          case 0xC6: token=" AND "; break;
          case 0xC7: token="<="; break;
          case 0xC8: token=">="; break;
          case 0xC9: token="<>"; break;
          case 0xCA: token="LINE "; break;
          case 0xCB: token=" THEN "; break;
          case 0xCC: token=" TO "; break;
          case 0xCD: token=" STEP "; break;        
          case 0xCE: token="DEF FN "; break;
          case 0xCF: token="CAT "; break;
          
          case 0xD0: token="FORMAT "; break;
          case 0xD1: token="MOVE "; break;
          case 0xD2: token="ERASE "; break;
          case 0xD3: token="OPEN # "; break;
          case 0xD4: token="CLOSE # "; break;
          case 0xD5: token="MERGE "; break;
          case 0xD6: token="VERIFY "; break;
          case 0xD7: token="BEEP "; break;
          case 0xD8: token="CIRCLE "; break;
          case 0xD9: token="INK "; break;
          case 0xDA: token="PAPER "; break;
          case 0xDB: token="FLASH "; break;
          case 0xDC: token="BRIGHT "; break;
          case 0xDD: token="INVERSE "; break;
          case 0xDE: token="OVER "; break;
          case 0xDF: token="OUT "; break;
          
          case 0xE0: token="LPRINT "; break;
          case 0xE1: token="LLIST "; break;
          case 0xE2: token="STOP "; break;
          case 0xE3: token="READ "; break;
          case 0xE4: token="DATA "; break;
          case 0xE5: token="RESTORE "; break;
          case 0xE6: token="NEW "; break;
          case 0xE7: token="BORDER "; break;
          case 0xE8: token="CONTINUE "; break;
          case 0xE9: token="DIM "; break;
          case 0xEA: token="REM "; break;
          case 0xEB: token="FOR "; break;
          case 0xEC: token="GO TO "; break;
          case 0xED: token="GO SUB "; break;
          case 0xEE: token="INPUT "; break;
          case 0xEF: token="LOAD "; break;
          
          case 0xF0: token="LIST "; break;
          case 0xF1: token="LET "; break;
          case 0xF2: token="PAUSE "; break;
          case 0xF3: token="NEXT "; break;
          case 0xF4: token="POKE "; break;
          case 0xF5: token="PRINT "; break;
          case 0xF6: token="PLOT "; break;
          case 0xF7: token="RUN "; break;
          case 0xF8: token="SAVE "; break;
          case 0xF9: token="RANDOMIZE "; break;
          case 0xFA: token="IF "; break;
          case 0xFB: token="CLS "; break;
          case 0xFC: token="DRAW "; break;
          case 0xFD: token="CLEAR "; break;
          case 0xFE: token="RETURN "; break;
          case 0XFF: token="COPY "; break;
          // Only 0x00..0x03 and 0x18..0x1F reach here, since leeB returns 0..255; they are logged
          // and print nothing.
          default:
            System.out.println("MAL: "+valor+"  "+p1+"  "+pointer);
            token="";
        }
        // getBytes uses the platform default charset, so only the non-ASCII tokens can vary in
        // byte form.
        p2.write(token.getBytes());
      }
      // The byte after the body must be 0x0D, or the method returns -1 with the line left without
      // a newline.
      valor=leeB(p1+pointer);
      pointer++;
      if (valor!=0x0D) {
        System.out.println("NO RETURN");
        return -1;
      }
      p2.write("\n".getBytes());
      // The next line number is big-endian, unlike the length: bytes 0x00, 0x0A give 10, and any
      // value of 10000 or more ends the loop.
      numero=0;
      numero+=(leeB(p1+pointer)<<8);
      pointer++;
      numero+=leeB(p1+pointer);
      pointer++;
    }
    return 0;
  }
  
  /**
   * Keeps the caller's Vector itself, not a copy, so Carga_datos_BASIC later empties that same
   * object.
   */
  public void Carga_BASIC(Vector v) {
    datos=v;
  }
  
  /**
   * True from Carga_BASIC with a non-empty list until Carga_datos_BASIC clears it.
   */
  public boolean Cargando() {
    return datos.size()>0;
  }
  
  /**
   * Pokes a 17-byte header at p1: type 0, a ten-space name, then three words.
   */
  public void Carga_cabecera_BASIC(int p1, ULA ula) {
    int x=0;
    pokeB(p1+x,0,ula);
    x++;
    // Ten bytes of 32, a name of spaces.
    for(int i=0;i<10;i++) {
      pokeB(p1+x,32,ula);
      x++;
    }
    // The block length is the number of list elements, e.g. 120 gives bytes 120, 0.
    int lon=datos.size();
    pokeW(p1+x,lon,ula);
    x+=2;
    // 40000 = 0x9C40, stored as 0x40 then 0x9C.
    pokeW(p1+x,40000,ula);
    x+=2;
    // The last word repeats the length, and x ends at 17, the header size read by the tape
    // loaders.
    pokeW(p1+x,lon,ula);
    x+=2;
  }
  
  /**
   * Pokes the first p2 list elements to p1 onward, then empties the list.
   */
  public void Carga_datos_BASIC(int p1,int p2, ULA ula) {
    for (int i=0;i<p2;i++) {
      // Each element must be a String of a decimal number; a bad entry, or p2 larger than the
      // list, throws here before the list is cleared.
      pokeB(p1+i,Integer.parseInt((String)datos.elementAt(i)),ula);
    }
    // Clearing the list makes Cargando false.
    datos.removeAllElements();
  }
}
