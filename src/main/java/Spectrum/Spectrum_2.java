/*
 * Runs the emulated machine on its own thread and loads and saves its state as snapshot files.
 * run() executes batches of frames through ejecuta and sleeps so that each unit of bucle takes
 * about 20 ms of wall-clock time. Every 10 or 20 batches it turns the measured time into a speed
 * figure for the panel. cargarSNAP and guardarSNAP use the same layout: a 27-byte header, then 48K
 * of RAM, and for frame_128 also PC, the 0x7ffd port value, a pad byte and the remaining banks in
 * a fixed order. cargarZ80 reads a 30-byte header and then either fills RAM directly or hands the
 * stream to a loader chosen by the extra-header length. Those loaders decode page blocks in
 * sequence, each decode returning the index where the next block starts.
 */
package Spectrum;

import JaS.Error_S;
import JaS.PanelP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Subclass of z80 that is also a Runnable, so the emulation loop can run on a thread while the UI
 * calls parar, paso and the load and save methods.
 */
public class Spectrum_2 extends z80 implements Runnable {
  private PanelP el_P;
  /**
   * Wall-clock time taken at the start of each batch. Both the sleep length and the speed figure
   * are measured from it.
   */
  private long ultInt=System.currentTimeMillis();
  /**
   * ultAct sums the elapsed milliseconds of batches since the last speed report. aux holds one
   * batch's elapsed time. aux2 is reused, first for the scale sum and then for the sleep length.
   */
  private int ultAct=0,
      aux=0,
      aux2=0;
  /**
   * These are static, so every instance shares them. bucle is the frame count given to ejecuta, n
   * sums bucle since the last report, and actual is the number of batches between reports.
   */
  private static int bucle=4,
      n=0,
      actual=20;
  public Spectrum_2(PanelP p) {
    el_P=p;
  }
  public z80 Pro() {
    return this;
  }
  public void run() {
    super.pausa(false);
    el_P.velocidad(100);
    // One batch runs with the initial bucle of 4 before the loop recomputes bucle.
    ejecuta(frame,bucle);
      while (true) {
        // The sum is the scale plus 2 while the tape is playing, or plus 1 otherwise. For example,
        // scale 2 with the tape playing gives 4, so bucle becomes 8. Scale 3 with the tape playing
        // gives 5, so bucle becomes 10.
        aux2=el_ULA.get_escala()+((el_ULA.la_Cinta().playin())?2:1);
        if (aux2>4)
          bucle=10;
        else
          if (aux2>3)
            bucle=8;
          else
            bucle=6;
        // While the tape is playing and cargaR() holds, the batch grows by 4 frames, for example
        // from 8 to 12.
        if ((el_ULA.la_Cinta().playin()) && (el_ULA.la_Cinta().cargaR()))
          bucle+=4;
        el_P.foco(); ultInt=System.currentTimeMillis();
        ejecuta(frame,bucle);
        // In that tape state the loop sleeps only 1 ms and skips pacing, so emulation runs as fast
        // as the host allows.
        if ((el_ULA.la_Cinta().playin()) && (el_ULA.la_Cinta().cargaR()))
          try {
            Thread.sleep(1);
          } catch (Exception e) {
          }
        else {
          // Each timestamp is cast to int before subtracting. Two's-complement wrap still gives
          // the right difference while the gap is under 2^31 ms.
          aux=(int)(System.currentTimeMillis())-(int)(ultInt);
          // The target is 20 ms per unit of bucle. With bucle 6 the target is 120 ms, so a batch
          // that took 45 ms sleeps for 75 ms.
          if (aux<(20 * bucle))
            try {
              aux2=(20 * bucle);
              aux2-=aux;
              Thread.sleep(aux2);
            } catch (Exception ex) {
            }
        }
        // The sleep is included here, so ultAct measures wall-clock time per batch and not only
        // emulation time.
        ultAct+=(int)(System.currentTimeMillis())-(int)(ultInt);
        el_P.this_focusLost(null);
        n+=bucle;
        // n/bucle counts batches only while bucle stays the same. With actual 20 and bucle 6, the
        // report comes when n reaches 120.
        if (n/bucle>=actual) {
          // This is milliseconds per unit times 5, which is the percentage of the 20 ms target.
          // For example, ultAct 2400 over n 120 gives 20 ms per unit, so i is 100 and the panel
          // shows 100. 30 ms per unit gives i of 150, so the panel shows 50. Values above 200
          // become 195, so the figure shown is 5 rather than negative.
          int i=(ultAct * 5)/n;
          if (i>200)
            i=195;
          el_P.velocidad(200-i);
          el_ULA.dibuja_borde();
          n=0; ultAct=0;
          // When the measured pace is within 4 of target, reports come every 20 batches. Otherwise
          // they come every 10, so a drift shows sooner.
          if ((i<=104) && (i>=96))
            actual=20;
          else
            actual=10;
        }
        // While paused, the counters are cleared each pass so that paused time never enters the
        // next speed figure. The loop polls every 100 ms and refreshes the screen only when the
        // panel is showing.
        while (pausa())
          try {
            n=0; ultAct=0;
            Thread.sleep(100);
            el_ULA.dibuja_borde();
            if (el_P.isShowing())
              el_ULA.refresh();
          } catch (Exception e) {
          }
      }
  }
  /**
   * Sets the superclass pause flag that run() polls between batches.
   */
  public void parar(boolean s) {
    super.pausa(s);
  }
  /**
   * Single step: ejecuta is given a limit one t-state past the current count with a batch of 1.
   * When the count reaches frame, it is wrapped by Ajuste_estados, the frame interrupt is raised
   * and the screen is repainted.
   */
  public void paso() {
    ejecuta(t_estados+1,1);
    if (t_estados>=frame) {
      Ajuste_estados(frame);
      interrupcion();
      el_ULA.paint();
      el_P.foco();
      el_P.velocidad(100);
    }
  }
  /**
   * The input is treated as the 48K layout when it holds at most 49179 bytes, which is 27 header
   * bytes plus 49152 RAM bytes. Larger input takes the 128K layout.
   */
  public void cargarSNAP(InputStream f) throws java.io.IOException {
    try {
      reset();
      int [] snau = new int [27], rams= new int [49152];
      byte[] b0= new byte[1];
      int i=0;
      el_ULA.reset();
      if (f.available()<=49179) {
        for (i=0; i < 27; i++) {
          f.read(b0,0,1);
          // Adding 256 and masking turns the signed byte into 0 to 255. For example, a byte of -1
          // becomes 255.
          snau[i] = (b0[0] + 256) & 0xff;
        }
        for (i=16384; i < 65536; i++) {
          f.read(b0,0,1);
          rams[i - 16384] = (b0[0] + 256) & 0xff;
          // The RAM bytes are written to 16384 to 65535 and also kept in rams. The 128K branch
          // needs that copy again after repaging.
          laMemoria.pokeB(i, (b0[0] + 256) & 0xff, el_ULA);
        }
        cargarSNA(snau);
        set_frame(frame_48);
      }
      else {
        // The 128 ROM and model are set before any RAM is written, so pokeB goes into the 128K
        // memory map.
        laMemoria.carga_128("128");
        laMemoria.modelo(3);
        for (i=0; i < 27; i++) {
          f.read(b0,0,1);
          snau[i] = (b0[0] + 256) & 0xff;
        }
        for (i=16384; i < 65536; i++) {
          f.read(b0,0,1);
          rams[i - 16384] = (b0[0] + 256) & 0xff;
          laMemoria.pokeB(i, (b0[0] + 256) & 0xff, el_ULA);
        }
        cargarSNA(snau);
        f.read(b0,0,1);
        i = (b0[0] + 256) & 0xff;
        f.read(b0,0,1);
        // PC is read high byte first, matching guardarSNAP, which writes i >> 8 first.
        i = (((b0[0] + 256) & 0xff) | (i << 8));
        PC(i);
        f.read(b0,0,1);
        i = (b0[0] + 256) & 0xff;
        // The port is written twice and ends holding the saved value, which selects the bank for
        // the top 16K slot.
        el_ULA.out(0x7ffd, i + 1, 0, frame);
        el_ULA.out(0x7ffd, i, 0, frame);
        // Skips the pad byte that guardarSNAP writes as 0.
        f.read(b0,0,1);
        // The 48K is written again after paging. The first pass wrote the top 16K into whichever
        // bank was mapped before the port write, so this pass puts that data into the bank the
        // snapshot selected.
        for (i=0; i < 49152; i++) {
          laMemoria.pokeB(i + 16384, rams[i], el_ULA);
        }
        int no_pagina=laMemoria.mapeado();
        int [] bufMem = new int[16384];
        // The other banks follow in the fixed order 4,5,7,8,10,11 (pages 0,1,3,4,6,7), skipping the
        // one currently mapped. mapeado() gives the bank index, page n+4. This order must match
        // guardarSNAP.
        if (no_pagina!=4) {
          i = 0;
          while (i < 16384) {
            f.read(b0,0,1);
            bufMem[i] = (b0[0] + 256) & 0xff;
            i++;
          }
          laMemoria.escritura(4, bufMem);
        }
        if (no_pagina!=5)
          {
          i = 0;
          while (i < 16384) {
            f.read(b0,0,1);
            bufMem[i] = (b0[0] + 256) & 0xff;
            i++;
          }
          laMemoria.escritura(5, bufMem);
        }
        if (no_pagina!=7)
          {
          i = 0;
          while (i < 16384) {
            f.read(b0,0,1);
            bufMem[i] = (b0[0] + 256) & 0xff;
            i++;
          }
          laMemoria.escritura(7, bufMem);
        }
        if (no_pagina!=8)
          {
          i = 0;
          while (i < 16384) {
            f.read(b0,0,1);
            bufMem[i] = (b0[0] + 256) & 0xff;
            i++;
          }
          laMemoria.escritura(8, bufMem);
        }
        if (no_pagina!=10)
          {
          i = 0;
          while (i < 16384) {
            f.read(b0,0,1);
            bufMem[i] = (b0[0] + 256) & 0xff;
            i++;
          }
          laMemoria.escritura(10, bufMem);
        }
        if (no_pagina!=11)
          {
          i = 0;
          while (i < 16384) {
            f.read(b0,0,1);
            bufMem[i] = (b0[0] + 256) & 0xff;
            i++;
          }
          laMemoria.escritura(11, bufMem);
        }
        set_frame(frame_128);
      }
      f.close();
    } catch (Exception e) {
      // The caller reports the failure.
      throw e;
    }
  }
  /**
   * The file name gets ".sna" appended if it does not already end with it. Output is the
   * guardarSNA header and then 48K read through leeB.
   */
  public void guardarSNAP(String fichero) throws java.io.IOException
  {
    try {
      String nombre = fichero;
      // Only the check is lowercased, so any case of ".sna" counts and is not appended again.
      if (!nombre.toLowerCase().endsWith(".sna")) nombre = nombre.concat(".sna");
      File f = new File(nombre);
      FileOutputStream fs = new FileOutputStream(f);
      guardarSNA(fs);
      int i=0;
      for (i=16384; i < 65536; i++)
        fs.write(laMemoria.leeB(i));
      // Only a frame_128 machine gets the extra fields and banks. A 48K machine produces exactly
      // 49179 bytes, which cargarSNAP reads back as 48K.
      if (frame == frame_128) {
        i = PC();
        fs.write(i >> 8);
        fs.write(i & 0xff);
        fs.write((el_ULA.lee_puerto(0x7ffd)) & 0xff);
        fs.write(0);
        // Each bank other than the mapped one is paged into slot 3 and dumped from 49152 to 65535.
        // The mapped bank's content was already written within the 48K block.
        int no_pagina = laMemoria.mapeado();
        if (no_pagina != 4) {
          laMemoria.pageIn(3, 4);
          for (i=49152; i < 65536; i++)
            fs.write(laMemoria.leeB(i));
        }
        if (no_pagina != 5) {
          laMemoria.pageIn(3, 5);
          for (i=49152; i < 65536; i++)
            fs.write(laMemoria.leeB(i));
        }
        if (no_pagina != 7) {
          laMemoria.pageIn(3, 7);
          for (i=49152; i < 65536; i++)
            fs.write(laMemoria.leeB(i));
        }
        if (no_pagina != 8) {
          laMemoria.pageIn(3, 8);
          for (i=49152; i < 65536; i++)
            fs.write(laMemoria.leeB(i));
        }
        if (no_pagina != 10) {
          laMemoria.pageIn(3, 10);
          for (i=49152; i < 65536; i++)
            fs.write(laMemoria.leeB(i));
        }
        if (no_pagina != 11) {
          laMemoria.pageIn(3, 11);
          for (i=49152; i < 65536; i++)
            fs.write(laMemoria.leeB(i));
        }
        // The bank that was mapped before saving is paged back in, so the running program sees
        // unchanged memory.
        laMemoria.pageIn(3, no_pagina);
      }
      fs.close();
    } catch (Exception e) {
      // The caller reports the failure. The bank that 0x7ffd selects is paged in again, as a
      // failed write can stop with another bank in slot 3.
      if (frame == frame_128) laMemoria.pageIn(3, 4 + (el_ULA.lee_puerto(0x7ffd) & 0x07));
      throw e;
    }
  }
  /**
   * cargarZ80(cab) loads the 30-byte header and returns whether the memory that follows is
   * compressed. A PC of zero means an extra header follows, whose little-endian length selects the
   * loader.
   */
  public void cargarZ80(InputStream f) {
    try {
      reset();
      int [] cab = new int [30],cab2;
      boolean comp=false;
      byte[] b0= new byte[1];
      int i=0;
      for (i=0; i < 30; i++) {
        f.read(b0,0,1);
        cab[i] = (b0[0] + 256) & 0xff;
      }
      comp = cargarZ80(cab);
      if (PC()==0) {
        cab2 = new int [2];
        for (i=0; i < 2; i++) {
          f.read(b0,0,1);
          cab2[i] = (b0[0] + 256) & 0xff;
        }
        i = cab2[0] | (cab2[1] << 8);
        switch (i) {
          case 23: cargarZ80_v201(f);
            break;
          case 54: cargarZ80_v300(f);
            break;
          case 58: cargarZ80_v301(f);
            break;
          // Any length other than 23, 54 or 58 is read by the generic loader, which uses that
          // length.
          default: cargarZ80_v30x(f, i);
            break;
        }
        f.close();
      }
      else {
        // Uncompressed data is exactly 49152 bytes, written straight to 16384 onward.
        if (!comp) {
          for (i=16384; i < 65536; i++) {
            f.read(b0,0,1);
            laMemoria.pokeB(i, (b0[0] + 256) & 0xff, el_ULA);
          }
        }
        else {
          i = 16384;
          int cont = 0,
              mem = 0,
              s = 0;
          // The rest of the stream is buffered first, so the decoder can step back one byte with
          // s.
          int [] buff = new int[65386];
          while (f.available() > 0) {
            f.read(b0,0,1);
            buff[s] = (b0[0] + 256) & 0xff;
            s++;
          }
          s = 0;
          // ED ED nn bb: byte bb repeated nn times
          while (i < 65536) {
              mem = buff[s++];
              if (mem==0xed) {
                if (buff[s++]==0xed) {
                 cont = buff[s++];
                 mem = buff[s++];
                  // A count of zero writes nothing. For example, ED ED 05 00 writes five zero
                  // bytes.
                  while(cont-->0 ) {
                    laMemoria.pokeB(i, mem, el_ULA);
                    i++;
                  }
                }
                else {
                  laMemoria.pokeB(i, 0xed, el_ULA);
                  i++;
                  // A lone ED is stored as itself. s is stepped back so the byte after it is
                  // decoded fresh and may start its own ED ED run.
                  s--;
                }
              }
              else {
                laMemoria.pokeB(i, mem, el_ULA);
                i++;
              }
          }
        }
        f.close();
      }
    }
    catch (Exception e) { ;
    }
  }
  /**
   * The 23-byte extra header holds PC little-endian in bytes 0 and 1, the hardware type in byte 2
   * and the 0x7ffd value in byte 3. The rest of the stream, up to EOF, is then buffered for the
   * page decoders.
   */
  private void cargarZ80_v201(InputStream f) {
    try {
      byte[] b0= new byte[1];
      int i=0;
      int [] cab2= new int[23];
      for (i=0; i < 23; i++) {
        f.read(b0,0,1);
        cab2[i] = (b0[0] + 256) & 0xff;
      }
      i = cab2[0] | (cab2[1] << 8);
      PC(i);
      i = cab2[2];
      // The error dialog does not stop loading. The switch below still runs with the same type.
      if (i > 4)
        new Error_S(el_P.elF(),"Tipo de z80.201 no soportado.").setVisible(true);
      int [] datos= new int[131072];
      int tam = 0;
      int leido = f.read(b0,0,1);
      while (leido != -1) {
        datos[tam++] = (b0[0] + 256) & 0xff;
        leido = f.read(b0,0,1);
      }
      switch (i) {
        case 0:
          laMemoria.carga_48("48");
          laMemoria.modelo(0);
          break;
        case 1:
          laMemoria.carga_48("48+");
          laMemoria.modelo(1);
          break;
        case 2:
          laMemoria.carga_128("128");
          laMemoria.modelo(3);
          break;
        case 3:
          laMemoria.carga_128("128");
          laMemoria.modelo(3);
          break;
        case 4:
          laMemoria.carga_128("128+");
          laMemoria.modelo(4);
          break;
        default:
          (new Error_S(el_P.elF(),"Formato de z80 no reconocido.")).setVisible(true);
      }
      el_ULA.reset();
      // i still holds the hardware type here. Types 0 and 1 read three 48K page blocks, and the
      // others read eight 128K page blocks.
      if (i <= 1) {
        int sus = 0;
        for (i=0; i < 3; i++)
          sus = cargarZ80_pagina(datos, sus);
        set_frame(frame_48);
      }
      else {
        int sus = 0;
        for (i=0; i < 8; i++)
          sus = cargarZ80_pagina_128(datos, sus);
        set_frame(frame_128);
        // The port is written only after all banks are filled, so paging takes effect over the
        // loaded data.
        el_ULA.out(0x7ffd, cab2[3], t_estados, frame);
      }
    }
    catch (Exception e) { ;
    }
  }
  /**
   * Same as the 23-byte loader except that the header is 54 bytes and types run 0 to 6. Type 2
   * loads as 48+, and types up to 2 take the three-page 48K path.
   */
  private void cargarZ80_v300(InputStream f) {
    try {
      byte[] b0= new byte[1];
      int i=0;
      int [] cab2= new int[54];
      for (i=0; i < 54; i++) {
        f.read(b0,0,1);
        cab2[i] = (b0[0] + 256) & 0xff;
      }
      i = cab2[0] | (cab2[1] << 8);
      PC(i);
      i = cab2[2];
      if (i > 6)
        (new Error_S(el_P.elF(),"Tipo de z80.300 no soportado.")).setVisible(true);
      int [] datos= new int[131072];
      int tam = 0;
      int leido = f.read(b0,0,1);
      while (leido != -1) {
        datos[tam++] = (b0[0] + 256) & 0xff;
        leido = f.read(b0,0,1);
      }
      switch (i) {
        case 0:
          laMemoria.carga_48("48");
          laMemoria.modelo(0);
          break;
        case 1:
          laMemoria.carga_48("48+");
          laMemoria.modelo(1);
          break;
        case 2:
          laMemoria.carga_48("48+");
          laMemoria.modelo(1);
          break;
        case 3:
          laMemoria.carga_128("128");
          laMemoria.modelo(3);
          break;
        case 4:
          laMemoria.carga_128("128");
          laMemoria.modelo(3);
          break;
        case 5:
          laMemoria.carga_128("128+");
          laMemoria.modelo(4);
          break;
        case 6:
          laMemoria.carga_128("+2");
          laMemoria.modelo(5);
          break;
        default:
          (new Error_S(el_P.elF(),"Formato de z80 no reconocido.")).setVisible(true);
      }
      el_ULA.reset();
      if (i <= 2) {
        int sus = 0;
        for (i=0; i < 3; i++)
          sus = cargarZ80_pagina(datos, sus);
        set_frame(frame_48);
      }
      else {
        int sus = 0;
        for (i=0; i < 8; i++)
          sus = cargarZ80_pagina_128(datos, sus);
        set_frame(frame_128);
        el_ULA.out(0x7ffd, cab2[3], t_estados, frame);
      }
    }
    catch (Exception e) { ;
    }
  }
  /**
   * Same as the 54-byte loader with a 58-byte header.
   */
  private void cargarZ80_v301(InputStream f) {
    try {
      byte[] b0= new byte[1];
      int i=0;
      int [] cab2= new int[58];
      for (i=0; i < 58; i++) {
        f.read(b0,0,1);
        cab2[i] = (b0[0] + 256) & 0xff;
      }
      i = cab2[0] | (cab2[1] << 8);
      PC(i);
      i = cab2[2];
      if (i > 6)
        (new Error_S(el_P.elF(),"Tipo de z80.301 no soportado.")).setVisible(true);
      int [] datos= new int[131072];
      int tam = 0;
      int leido = f.read(b0,0,1);
      while (leido != -1) {
        datos[tam++] = (b0[0] + 256) & 0xff;
        leido = f.read(b0,0,1);
      }
      switch (i) {
        case 0:
          laMemoria.carga_48("48");
          laMemoria.modelo(0);
          break;
        case 1:
          laMemoria.carga_48("48+");
          laMemoria.modelo(1);
          break;
        case 2:
          laMemoria.carga_48("48+");
          laMemoria.modelo(1);
          break;
        case 3:
          laMemoria.carga_128("128");
          laMemoria.modelo(3);
          break;
        case 4:
          laMemoria.carga_128("128");
          laMemoria.modelo(3);
          break;
        case 5:
          laMemoria.carga_128("128+");
          laMemoria.modelo(4);
          break;
        case 6:
          laMemoria.carga_128("+2");
          laMemoria.modelo(5);
          break;
        default:
          (new Error_S(el_P.elF(),"Formato de z80 no reconocido.")).setVisible(true);
      }
      el_ULA.reset();
      if (i <= 2) {
        int sus = 0;
        for (i=0; i < 3; i++)
          sus = cargarZ80_pagina(datos, sus);
        set_frame(frame_48);
      }
      else {
        int sus = 0;
        for (i=0; i < 8; i++)
          sus = cargarZ80_pagina_128(datos, sus);
        set_frame(frame_128);
        el_ULA.out(0x7ffd, cab2[3], t_estados, frame);
      }
    }
    catch (Exception e) { ;
    }
  }
  /**
   * Same as the 54-byte loader, with the header length taken from the file.
   */
  private void cargarZ80_v30x(InputStream f, int longitud) {
    try {
      byte[] b0= new byte[1];
      int i=0;
      int [] cab2= new int[longitud];
      for (i=0; i < longitud; i++) {
        f.read(b0,0,1);
        cab2[i] = (b0[0] + 256) & 0xff;
      }
      i = cab2[0] | (cab2[1] << 8);
      PC(i);
      i = cab2[2];
      if (i > 6)
        (new Error_S(el_P.elF(),"Tipo de z80.30x no soportado.")).setVisible(true);
      int [] datos= new int[131072];
      int tam = 0;
      int leido = f.read(b0,0,1);
      while (leido != -1) {
        datos[tam++] = (b0[0] + 256) & 0xff;
        leido = f.read(b0,0,1);
      }
      switch (i) {
        case 0:
          laMemoria.carga_48("48");
          laMemoria.modelo(0);
          break;
        case 1:
          laMemoria.carga_48("48+");
          laMemoria.modelo(1);
          break;
        case 2:
          laMemoria.carga_48("48+");
          laMemoria.modelo(1);
          break;
        case 3:
          laMemoria.carga_128("128");
          laMemoria.modelo(3);
          break;
        case 4:
          laMemoria.carga_128("128");
          laMemoria.modelo(3);
          break;
        case 5:
          laMemoria.carga_128("128+");
          laMemoria.modelo(4);
          break;
        case 6:
          laMemoria.carga_128("+2");
          laMemoria.modelo(5);
          break;
        default:
          (new Error_S(el_P.elF(),"Formato de z80 no reconocido.")).setVisible(true);
      }
      el_ULA.reset();
      if (i <= 2) {
        int sus = 0;
        for (i=0; i < 3; i++)
          sus = cargarZ80_pagina(datos, sus);
        set_frame(frame_48);
      }
      else {
        int sus = 0;
        for (i=0; i < 8; i++)
          sus = cargarZ80_pagina_128(datos, sus);
        set_frame(frame_128);
        el_ULA.out(0x7ffd, cab2[3], t_estados, frame);
      }
    }
    catch (Exception e) { ;
    }
  }
  /**
   * A block starts with a 2-byte little-endian compressed length and a page number. Page 4 goes to
   * 0x8000, page 5 to 0xC000 and page 8 to 0x4000. The decoder consumes exactly tam bytes and
   * returns the index of the next block.
   */
  private int cargarZ80_pagina(int[] datos, int inic_pag) {
    int tam = datos[inic_pag++] | (datos[inic_pag++] << 8);
    int num = datos[inic_pag++];
    int dst = 0;
    switch (num) {
      case 4:
        dst = 32768;
        break;
      case 5:
        dst = 49152;
        break;
      case 8:
        dst = 16384;
        break;
      default:
        (new Error_S(el_P.elF(),"Página solicitada fuera de rango.")).setVisible(true);
    }
    int mem;
    int idx2 = 0;
    int cont = 0;
    // ED ED nn bb: byte bb repeated nn times
    while (idx2 < tam) {
      mem = datos[inic_pag++];
      idx2++;
      if (mem != 0xED) {
        laMemoria.pokeB(dst, mem, el_ULA);
        dst++;
      }
      else {
        mem = datos[inic_pag++];
        idx2++;
        if (mem != 0xED) {
          laMemoria.pokeB(dst, 0xED, el_ULA);
          dst++;
          inic_pag--;
          // A lone ED is written as itself. Both indexes step back so the following byte is read
          // again and the consumed count stays equal to tam.
          idx2--;
        }
        else {
          cont = datos[inic_pag++];
          idx2++;
          mem = datos[inic_pag++];
          idx2++;
          while(cont-- > 0 ) {
            laMemoria.pokeB(dst, mem, el_ULA);
            dst++;
          }
        }
      }
    }
    // A full page ends on a 16K boundary. For example, 0x8000 plus 16384 is 0xC000, whose low 14
    // bits are zero.
    if ( (dst & 0x3fff) != 0)
      (new Error_S(el_P.elF(),"Desbordamiento de página.")).setVisible(true);
    return inic_pag;
  }
  /**
   * Page numbers 3 to 10 become bank indexes 4 to 11, one more than the page number. The block is
   * decoded into a local 16K buffer and stored with escritura instead of through the current
   * mapping.
   */
  private int cargarZ80_pagina_128(int[] datos, int inic_pag) {
    int tam = (datos[inic_pag++] | (datos[inic_pag++] << 8));
    int num = datos[inic_pag++];
    int dst = 0,
        pagina = 0,
        mem,
        idx2 = 0,
        cont = 0;
    int [] pag=new int[16384];
    switch (num) {
      case 3: pagina = 4;
        break;
      case 4: pagina = 5;
        break;
      case 5: pagina = 6;
        break;
      case 6: pagina = 7;
        break;
      case 7: pagina = 8;
        break;
      case 8: pagina = 9;
        break;
      case 9: pagina = 10;
        break;
      case 10: pagina = 11;
        break;
      default:
        (new Error_S(el_P.elF(),"Página fuera de rango.")).setVisible(true);
    }
    while (idx2 < tam) {
      mem = datos[inic_pag++];
      idx2++;
      if (mem != 0xED) {
        pag[dst] = mem; dst++;
      }
      else {
        mem = datos[inic_pag++];
        idx2++;
        if (mem != 0xED) {
          pag[dst] = 0xED;
          dst++;
          inic_pag--;
          idx2--;
        }
        else {
          cont = datos[inic_pag++];
          idx2++;
          mem = datos[inic_pag++];
          idx2++;
          while (cont-- > 0 ) {
            pag[dst] = mem;
            dst++;
          }
        }
      }
    }
    laMemoria.escritura(pagina, pag);
    // dst is the number of bytes decoded here, so a complete page of 16384 passes the check.
    if ( (dst & 0x3fff) != 0)
      (new Error_S(el_P.elF(),"Desbordamiento de página.")).setVisible(true);
    return inic_pag;
  }
}
