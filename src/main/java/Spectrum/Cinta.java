/*
 * Plays a tape image from a tap or tzx file, or from the first such entry inside a zip archive, as
 * a sequence of level changes, and can also append bytes to the file. cargar opens the source and
 * passes over blocks, leer and skip move through it while keeping cuenta_ZIP as the byte position,
 * and rebobinar starts again from the front. A player thread running run decodes one block per
 * turn with play_TAP or play_TZX, setting valor and calling cont with each pulse length. cont and
 * tapein share contador, continuar and monitor so that the player thread and the thread calling
 * tapein take turns: the player blocks until tapein has counted the pulse down to zero, and that
 * caller then blocks until the player sets the next pulse.
 */
package Spectrum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipFile;

public class Cinta implements Runnable {
	
	/**
	 * The tape file currently inserted; null means no tape, which existe reports and cerrar
	 * restores.
	 */
	private File F;
	/**
	 * Source of every byte leer and skip take: a FileInputStream on F, or the stream of the chosen
	 * zip entry.
	 */
	private InputStream entrada = null;
	/** The archive of a zipped tape, kept open while entrada reads from it. */
	private ZipFile ZIP = null;
	/**
	 * Opened on first use by escribir in append mode on F, and dropped by cerrar.
	 */
	private FileOutputStream salida = null;
	/**
	 * Selects play_TAP or play_TZX in run, and which names code_bloque() gives.
	 */
	private boolean TAP;
	/**
	 * Highest accepted major and minor version bytes in a tzx header, checked by cargar.
	 */
	private static final int mayor=1,menor=13;
	/**
	 * Set by comienza, resume, suspend and stop; read through playin().
	 */
	private boolean playin;
	/**
	 * Count handed to cont for the silence before a block, derived from pausa.
	 */
	private int tapein=0;
	/**
	 * Pause put before the next block; play_TZX turns it into tapein and clears it after waiting,
	 * and each tzx data block sets it again from its own pause field.
	 */
	private int pausa=1000;
	/**
	 * Current signal level, flipped at each pulse edge and read through valor().
	 */
	private boolean valor = true;
	/**
	 * Player thread running run; created by comienza.
	 */
	private Thread play = null;
	private boolean cargaR = true;
	private boolean playAuto = true;
	/**
	 * Bytes consumed from the start of the stream, raised by leer and skip and reset when the tape
	 * is rewound; skip needs it to move backwards inside a zip entry.
	 */
	private int cuenta_ZIP=0;
	/**
	 * Count of blocks passed or played since the last load or rewind; after cargar(name, 3) it is
	 * 2.
	 */
	private int bloque=0;
	/**
	 * Id of the block in progress, which code_bloque() turns into a name; for tap files 1 marks a
	 * header block and 2 a data block.
	 */
	private int code_bloque=0;
	/**
	 * Shared lock that cont, tapein and stop use to pass the turn between the player thread and
	 * the tapein caller.
	 */
	private Monitor monitor = new Monitor();
	/**
	 * Remaining length of the current pulse, set by cont and counted down by tapein.
	 */
	private int contador;
	/**
	 * Set by tapein when a pulse has run out, cleared by cont and stop; each side loops on it, so
	 * a wake-up meant for the other side only leads to another wait.
	 */
	private boolean continuar = false;
	
	/**
	 * Starts stopped and assumes tap format until a file is loaded.
	 */
	public Cinta() {
		TAP = true;
		this.playin(false);
	}	
		
	///////////////////////////////////////////////////////////////////////
	//Abre un fichero para usarlo como cinta.
	//////////////////////////////////////////////////////////////////////
		public void cargar(String archivo,int bloques) {
			// Any previous tape is closed first so its streams and archive are released and the
			// counters start at zero. The tape is then positioned at block number bloques by
			// passing bloques-1 blocks; with bloques of 1 or less nothing is passed. Any failure
			// closes the tape, so existe() then reports false.
			try {
				cerrar();
				F = new File(archivo);
				entrada = new FileInputStream(F);
				int n,k;
				// The extension is the text after the last dot, lower-cased; a name with no dot
				// yields the whole name.
				String ext = F.getName().substring(F.getName().lastIndexOf('.')+1,F.getName().length()).toLowerCase();
				cuenta_ZIP=0;
				if(ext.equals("tap")) {
					TAP = true;
					for(n=1;n<bloques;n++) {
						pasa_bloque_TAP();
					}
				}
				else
					if(ext.equals("tzx")) {
						n = bloques - 1;
						TAP = false;
						// The first seven bytes are passed unread; the eighth must be 26 and the
						// next two must not exceed mayor and menor, otherwise the tape is closed.
						for(k=0;k<7;k++) leer();
						if(leer() != 26) { cerrar(); }
						else
						if(leer() > mayor) { cerrar(); }
						else
						if(leer() > menor) { cerrar(); }
						for(k=1;k<bloques;k++) {
							pasa_bloque_TZX();
						}
					}
				else {
					// Any other extension is treated as a zip archive; a file that is not one
					// throws, and the outer handler closes the tape.
					ZIP = new ZipFile(F);
					Enumeration ZIPElementos = ZIP.entries();
					Object objeto = null;
					String nombre = null;
					try {
						// Walks the entries in archive order and keeps the first whose extension
						// is tap or tzx; if there is none, nextElement throws and the tape is
						// closed.
						while(objeto == null) {
							nombre = ZIPElementos.nextElement().toString();
							ext = nombre.substring(nombre.lastIndexOf(".")+1,nombre.length()).toLowerCase();
							if (ext.equals("tap") || ext.equals("tzx")) objeto = nombre;
						}
						// The file stream on the archive itself is replaced by the chosen entry's
						// stream, which starts at the entry's first byte.
						entrada.close();
						entrada = ZIP.getInputStream(ZIP.getEntry((String) objeto));
						if(ext.equals("tap")) {
							TAP = true;
							for(n=1;n<bloques;n++) {
								pasa_bloque_TAP();
							}
						}
						else
							if(ext.equals("tzx")) {
								n = bloques - 1;
								TAP = false;
								// Same header check as for an unzipped tzx file.
								for(k=0;k<7;k++) leer();
								if(leer() != 26) { cerrar(); }
								else
								if(leer() > mayor) { cerrar(); }
								else
								if(leer() > menor) { cerrar(); }
								for(k=1;k<bloques;k++) {
									pasa_bloque_TZX();
								}
							}
						else {
							cerrar();
						}
					} catch(Exception ex) {cerrar();}
				}
				// The first played block starts with the full pause.
				pausa=1000;
			} catch(Exception exx) {
				cerrar();
			}
		}
	
//////////////////////////////////////////////////////////////////////	
//Pasa bloque en formato TAP
//////////////////////////////////////////////////////////////////////
	public void pasa_bloque_TAP() {
			try {
				// A tap block is a two-byte little-endian length followed by that many bytes; for
				// 0x13 0x00 the length is 19 and 19 bytes are passed. Errors are ignored.
				lon = leer();
				lon = lon | ((leer()) << 8);
				skip(lon);
				bloque++;
			} catch(Exception e) {
			
			}
		}	
	
//////////////////////////////////////////////////////////////////////	
//Pasa bloque en formato TZX
//////////////////////////////////////////////////////////////////////
	public void pasa_bloque_TZX() {
			try {
				// Reads the block id, then works out how many bytes remain in that block so that
				// one skip passes it; each case reads only the fields that hold or imply a length.
				// The result lives in the shared lon field.
				code = leer();
				lon = 0;
				bloque++;
				code_bloque = code;
				switch(code) {
					////////////////////////////////////
					case 16: //Standard Loading Data
					////////////////////////////////////
					skip(2);
					// The two bytes passed hold the pause; the next two give the data length.
					lon = leer();
					lon = lon | (leer() <<8);
					break;
					////////////////////////////////////
					case 18: //Pure Tone
					case 42: //Stop if 48K
					////////////////////////////////////
					lon = 4;
					break;
					////////////////////////////////////
					case 32: //Pause or stop the tape
					case 35: //Jump to block
					case 36: //Loop start
					////////////////////////////////////
					lon = 2;
					break;
					////////////////////////////////////
					case 17: //Turbo Loading Data
					////////////////////////////////////
					skip(15);
					// Fifteen fixed bytes are passed before the three-byte data length.
					lon=leer();
					lon = lon | (leer() <<8);
					lon = lon | (leer() <<16);
					break;
					////////////////////////////////////
					case 19: //Pulse Sequence
					////////////////////////////////////
					lon = leer() * 2;
					break;
					////////////////////////////////////
					case 20: //Pure data block
					////////////////////////////////////
					skip(7);
					lon=leer();
					lon = lon | (leer() <<8);
					lon = lon | (leer() <<16);
					break;
					////////////////////////////////////
					case 21: //Direct recording
					////////////////////////////////////
					skip(5);
					lon=leer();
					lon = lon | (leer() <<8);
					lon = lon | (leer() <<16);
					break;
					////////////////////////////////////
					case 22: //C64 ROM Type Data Block
					case 23: //C64 Turbo Tape Data Block
					////////////////////////////////////
					lon=leer();
					lon = lon | (leer() <<8);
					lon = lon | (leer() <<16);
					lon = lon | (leer() <<24);
					// Four is taken off the four-byte value before skipping, as play_TZX also does
					// for these ids.
					lon-=4;
					break;
					////////////////////////////////////
					case 33: //Group start
					case 48: //Text description
					////////////////////////////////////
					lon=leer();
					break;
					////////////////////////////////////
					case 34: //Group end
					case 37: //Loop end
					case 39: //Return from sequence
					////////////////////////////////////
					break;
					////////////////////////////////////
					case 38: //Call Sequence
					////////////////////////////////////
					lon = leer();
					lon = lon | (leer()<<8);
					// Each counted entry is two bytes, so a count of 3 passes 6 bytes.
					lon*=2;
					break;					
					////////////////////////////////////
					case 40: //Select block
					case 50: //Archive Info
					////////////////////////////////////
					lon = leer();
					lon = lon | (leer()<<8);
					break;				
					////////////////////////////////////
					case 49: //Message block
					////////////////////////////////////
					skip(1);
					lon = leer();
					break;	
					////////////////////////////////////
					case 51: //Hardware info
					////////////////////////////////////
					lon = leer() * 3;
					break;
					////////////////////////////////////
					case 52: //Emulation info
					////////////////////////////////////
					lon = 8;
					break;	
					////////////////////////////////////
					case 53: //Custom info
					////////////////////////////////////
					skip(10);
					lon=leer();
					lon = lon | (leer() <<8);
					lon = lon | (leer() <<16);
					lon = lon | (leer() <<24);
					break;
					////////////////////////////////////
					case 64: //Snapshot block
					////////////////////////////////////
					skip(1);
					lon=leer();
					lon = lon | (leer() <<8);
					lon = lon | (leer() <<16);
					break;
					////////////////////////////////////
					case 90: //Glue block
					////////////////////////////////////
					lon = 9;
					break;
					////////////////////////////////////
					default:
					////////////////////////////////////
					lon=leer();
					lon = lon | (leer() <<8);
					lon = lon | (leer() <<16);
					lon = lon | (leer() <<24);
					break;
				}
				// Cases without a length field leave lon at 0, so nothing more is passed.
				skip(lon);		
			} catch(Exception e) {
			
			}
		}
	
//////////////////////////////////////////////////////////////////////
//Cierra todo
//////////////////////////////////////////////////////////////////////
	public void cerrar() {
		// Both branches reset the same fields, so the tape reads as closed even when a stream is
		// null and its close throws.
		try {
			entrada.close();
			salida.close();
			F = null;
			cuenta_ZIP = 0;
			bloque = 0;
			code_bloque = 0;
		} catch(Exception e) {
			F = null;
			cuenta_ZIP = 0;
			bloque = 0;
			code_bloque = 0;
		}
		// The next save into a newly inserted tape opens its own output stream.
		salida = null;
		try { ZIP.close(); } catch(Exception e) {}
		ZIP = null;
		// Playback ends as well, since no tape remains to read.
		this.stop();
	}

//////////////////////////////////////////////////////////////////////
//Es formato tap.
//////////////////////////////////////////////////////////////////////
	public boolean TAP() { return TAP; }

//////////////////////////////////////////////////////////////////////
//Devuelve el archivo abierto.
//////////////////////////////////////////////////////////////////////
	public File Fichero() { return F; }
	
//////////////////////////////////////////////////////////////////////	
//True si se ha abierto una cinta.
//////////////////////////////////////////////////////////////////////
	public boolean existe() {
		if(F == null) return false;
		else return true;
	}
	
/////////////////////////////////////////////////////////////////////////////////////	
//Comprueba si estamos al final.
//True si estamos al final.
//En un ZIP available ya cuenta solo los bytes que faltan, como en un fichero.
/////////////////////////////////////////////////////////////////////////////////	
	public boolean fin() {
		try {
			// With no tape open the call throws, which counts as the end.
			return entrada.available() <= 0;
		} catch(Exception e) {return true;}
	}

//////////////////////////////////////////////
//Devuelve los bytes que faltan por leer.
//////////////////////////////////////////////
	public int available() {
		try {
			// 0 when no tape is open.
			return entrada.available();
		} catch(Exception eee) { return 0; }
	}	
	
	
/////////////////////////////////////////////////////////////
//Rebobina la cinta
/////////////////////////////////////////////////////////////
	public void rebobinar() {
		// Only this way back exists for a ZIP entry stream, so the archive is closed and reopened
		// and the first tap or tzx entry is searched for again. Errors leave the position as it
		// was.
		try {
			String ext = F.getName().substring(F.getName().lastIndexOf('.')+1,F.getName().length()).toLowerCase();
			cuenta_ZIP=0;
			if(ext.equals("zip")) {
				ZIP.close();
				ZIP = new ZipFile(F);
				Enumeration ZIPElementos = ZIP.entries();
				Object objeto=null;
				String nombre = null;
				try {
					while(objeto == null) {
						nombre = ZIPElementos.nextElement().toString();
						ext = nombre.substring(nombre.lastIndexOf(".")+1,nombre.length()).toLowerCase();
						if (ext.equals("tap") || ext.equals("tzx")) objeto= nombre;
					}					
					entrada = ZIP.getInputStream(ZIP.getEntry((String) objeto));
				} catch(Exception ex) {
				
				}
			} else {
				// A plain file is reopened at its first byte.
				entrada.close();
				entrada = new FileInputStream(F);				
			}
			// The block counter restarts here, so callers that must keep their place save and
			// restore bloque, as skip and the loop block do.
			bloque=0;
			code_bloque = 0;
		} catch(Exception eee) {
		
		}
	}
	
/////////////////////////////////////////////////////////////////////
//Escribe en fichero.
//////////////////////////////////////////////////////////////////////
	public void escribir(int que) throws Exception{
		try {
			// The stream is opened in append mode on first use, so writes extend the tape file;
			// any failure becomes a plain Exception without its cause.
			if(salida == null) salida = new FileOutputStream(F.getAbsolutePath(),true);
			salida.write(que);
		} catch(Exception e) {
			throw new Exception();
		}
	}
	
/////////////////////////////////////////////////////////////////////
//Lee fichero.
//////////////////////////////////////////////////////////////////////
	public int leer() throws Exception{
		try {
			// The position counts the byte even when nothing could be read.
			cuenta_ZIP++;
			byte[]buff = new byte[1];
			entrada.read(buff,0,1);
			// Maps the signed byte to 0..255, so -1 becomes 255; at the end of the stream the
			// fresh buffer stays 0, so 0 is returned.
			return ((buff[0]+256) & 0xff);
		} catch(Exception e) {
			throw new Exception();
		}
	}

/////////////////////////////////////////////////////////////////////
//Salta.
//////////////////////////////////////////////////////////////////////
	public void skip(int cuanto) throws Exception{
		try {
			// The position is updated first, so a backward move in a zip knows its target.
			cuenta_ZIP += cuanto;
			String ext = F.getName().substring(F.getName().lastIndexOf('.')+1,F.getName().length()).toLowerCase();
			// A zip entry stream is only read forwards, so a backward move rewinds and skips
			// forward to the target: at position 100, skip(-1) rewinds and skips 99. bloque is
			// saved because rebobinar clears it.
			if(ext.equals("zip") && cuanto < 0) {
				int ant = cuenta_ZIP, bloque_ant = bloque;
				rebobinar();
				skip(ant);
				bloque = bloque_ant;
			} else entrada.skip(cuanto);
		} catch(Exception e) {
			throw new Exception();
		}
	}
	
	
//////////////////////////////////////////////////
//PLAY.
//////////////////////////////////////////////////
	public void run() {
		// Starts low, then plays one block per turn; when fewer than 5 bytes remain the tape is
		// rewound and stop is called.
		valor = false;
		while(true) {
			try {
				if(fin()) { 
					rebobinar(); 
					this.stop();
				} else if(available() < 5) {
					rebobinar();
					this.stop();
				}
			} catch(Exception e) {}
			if(TAP()) play_TAP();
			else play_TZX();
		}
	}// fin run
	
	public void comienza() {
		// A live player thread is only marked playing again; otherwise a new thread named Playin
		// runs run from the current position.
		if(play != null && play.isAlive()) playin(true);
			else {
				playin(true);
				play = new Thread(this,"Playin");
				play.start();
				}
		}
	
	public void suspend () {
		playin(false);
		valor = false;
		}
	
	public void resume (){
		playin(true);
		}
	
	/**
	 * Clears the pending pulse and the handoff flag so tapein stops counting, restores the full
	 * pause, wakes a thread blocked on monitor and stops the player thread; the exception from a
	 * null thread is swallowed.
	 */
	public void stop() {
		this.playin(false);
		valor = false;
		try {
			continuar = false;
			contador = 0;
			pausa = 1000;
			monitor.aviso();
			play.stop();
			} catch(Exception e ) {}
		}
		
	/**
	 * False when no player thread was ever created.
	 */
	public boolean isAlive() {
		try {return play.isAlive();}
		catch(Exception ee) {return false;}
	}
	
	
	/**
	 * Byte count of the block in progress, shared by pasa_bloque_TZX and both players.
	 */
	private int lon=0;
	/**
	 * Pause field of the block, copied into pausa once its data has been played.
	 */
	private int pas=0;
	/**
	 * Number of leader pulses; for Pure Tone and Pulse Sequence blocks, the pulse count.
	 */
	private int leader=0;
	private int pulse_leader=0;
	private int pulse_sync_1=0;
	private int pulse_sync_2=0;
	private int pulse_data_0=0;
	private int pulse_data_1=0;	
	/**
	 * Number of bits of the last data byte that are played, from the high bit down.
	 */
	private int bits_ult=0;
	/**
	 * Last block id read by either the pass or the play code.
	 */
	private int code=0;
		
	private void play_TAP() {
		// Every tap block starts with the full pause at low level, then a leader, two sync pulses
		// and the bits of its lon bytes.
		try {
			bloque++;
			pausa = 1000;
			// pausa scaled by z80.frame_48/20; with pausa 1000 the wait is 50 times z80.frame_48.
			tapein = pausa * z80.frame_48 / 20;
			valor = false;
			cont(tapein);
			pausa=0;
			
			lon = leer();
			lon = lon | (leer() <<8);
			leader=0;
			// The first data byte is peeked and put back so it is still played as data; a 19-byte
			// block starting with 0 gets the 8064-pulse leader and is marked a header, any other
			// block the 3220-pulse one.
			int dato=leer();
			skip(-1);
			if(lon==19 && dato==0) {
				leader=8064;
				code_bloque = 1;
			}
			else {
				leader=3220;
				code_bloque = 2;
			}
			valor=true;
			int espera,k,n,i=0;
			// Each leader pulse flips the level and lasts 2168.
			for(k=0;k<leader;k++) {
				valor=!valor;
				cont(2168);
			}
			// Two sync pulses, low for 667 then high for 735, end the leader.
			valor=false;
			cont(667);
			valor=true;
			cont(735);
			valor=false;
			int mask = 0x80;
			// Bits go high bit first; each takes a low half then a high half of equal length, 1710
			// for a 1 and 855 for a 0, so a 1 lasts twice as long as a 0.
			for(i=0;i<lon;i++) {
				dato=leer();
				mask = 0x80;
				for(n=0;n<8;n++) {
					if ((dato & mask) != 0) { 
						espera = 1710; 
						cont(espera);
						valor = true;
						cont(espera);
						valor = false; } 
					else { 
						espera = 855; 
						cont(espera);
						valor = true;
						cont(espera);
						valor = false; }
					mask >>=1;
				}				
			}					
		} catch(Exception eee) {}
	}
	
	private void play_TZX() {
		try {
			// The pause left by the previous block is waited out at low level before the next id
			// is read; pausa is cleared so it is not waited again.
			tapein = pausa * z80.frame_48 / 20;
			if(tapein > 0) {
				valor = false;
				cont(tapein);
				pausa = 0;
			}
			// All timing fields are cleared so a block type that does not set one skips that stage
			// below: a zero leader count means no leader, a zero first sync length means no sync.
			lon=0;
			pas=0;
			leader=0;
			pulse_leader=0;
			pulse_sync_1=0;
			pulse_sync_2=0;
			pulse_data_0=0;
			pulse_data_1=0;
			bits_ult=0;
			code = leer();
			bloque++;
			code_bloque = code;
			switch(code) {
				///////////////////////////////////////////////////////////////////////////////////
				case 16: //Standard Loading Data
				///////////////////////////////////////////////////////////////////////////////////
				pas = leer();
				pas = pas | (leer() << 8);
				lon = leer();
				lon = lon | (leer() << 8);
				// As in play_TAP, the first data byte is peeked to choose the leader length and
				// then put back.
				int dato=leer();
				if(lon==19 && dato==0) leader=8064;
				else leader=3220;
				skip(-1);

				// Standard blocks use fixed pulse lengths and play all 8 bits of the last byte.
				pulse_leader = 2168;
				pulse_sync_1 = 667;
				pulse_sync_2 = 735;
				pulse_data_0 = 855;
				pulse_data_1 = 1710;
				bits_ult=8;
				break;
				///////////////////////////////////////////////////////////////////////////////////
				case 17: //Turbo Loading Data
				///////////////////////////////////////////////////////////////////////////////////
				pulse_leader = leer();
				pulse_leader = pulse_leader | (leer() << 8);
				pulse_sync_1 = leer();
				pulse_sync_1 = pulse_sync_1 | (leer() << 8);
				pulse_sync_2 = leer();
				pulse_sync_2 = pulse_sync_2 | (leer() << 8);
				pulse_data_0 = leer();
				pulse_data_0 = pulse_data_0 | (leer() << 8);
				pulse_data_1 = leer();
				pulse_data_1 = pulse_data_1 | (leer() << 8);
				leader = leer();
				leader = leader| (leer() << 8);
				bits_ult = leer();
				pas = leer();
				pas = pas | (leer() << 8);
				lon = leer();
				lon = lon | (leer() << 8);
				lon = lon | (leer() << 16);
				break;
				///////////////////////////////////////////////////////////////////////////////////
				case 18: //Pure Tone
				///////////////////////////////////////////////////////////////////////////////////
				pulse_leader=leer();
				pulse_leader=pulse_leader | (leer() << 8);
				leader=leer();
				leader=leader | (leer() << 8);
				// Plays pulses of one length from the current level and returns without any data.
				for(int k=0;k<leader;k++) {
					valor=!valor;
					cont(pulse_leader);
				}
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 19: //Pulse Sequence
				///////////////////////////////////////////////////////////////////////////////////
				leader = leer();
				// The level starts high so the first pulse, each with its own length read in turn,
				// is low.
				valor = true;
				for(int k=0;k<leader;k++) {
					pulse_leader=leer();
					pulse_leader=pulse_leader | (leer() << 8);
					valor = !valor;
					cont(pulse_leader);
				}
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 20: //Pure data block
				///////////////////////////////////////////////////////////////////////////////////
				pulse_data_0 = leer();
				pulse_data_0 = pulse_data_0 | (leer() << 8);
				pulse_data_1 = leer();
				pulse_data_1 = pulse_data_1 | (leer() << 8);
				bits_ult = leer();
				pas = leer();
				pas = pas | (leer() << 8);
				lon = leer();
				lon = lon | (leer() << 8);
				lon = lon | (leer() << 16);
				break;
				///////////////////////////////////////////////////////////////////////////////////
				case 21: //Direct recording
				///////////////////////////////////////////////////////////////////////////////////
				skip(5);
				// The recorded samples are passed over, not played: five bytes, then a three-byte
				// length.
				skip(leer() | (leer() << 8) | (leer() << 16));
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 22: //C64 ROM Type Data Block
				case 23: //C64 Turbo Tape Data Block
				///////////////////////////////////////////////////////////////////////////////////
				skip(( leer() | (leer() << 8) | (leer() << 16) | (leer() << 24)) - 4);
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 32: //Pause or stop the tape
				///////////////////////////////////////////////////////////////////////////////////
				pas = leer();
				pas = pas | (leer() << 8);				
				pausa = pas;
				if(pas == 0) { this.stop();}
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 33: //Group start
				///////////////////////////////////////////////////////////////////////////////////
				skip(leer());
				int siguiente = leer();
				while(siguiente != 34) {
					skip(-1);
					play_TZX();
					siguiente = leer();
					}
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 34: //Group end
				///////////////////////////////////////////////////////////////////////////////////
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 35: //Jump to block
				///////////////////////////////////////////////////////////////////////////////////
				int k=(short)(leer() | (leer() << 8));
				// The offset is signed and 1 is the next block. Jumps only forward, passing over k-1
				// blocks; a backward jump goes on with the next block.
				if(k >= 0) for (int f=1;f<k;f++) {
					pasa_bloque_TZX();
					}
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 36: //Loop start
				///////////////////////////////////////////////////////////////////////////////////
				int veces=leer() | (leer() << 8);
				if(veces < 1) return;
				int disp = available();
				int bloq = bloque;
				for(int f=0;f<veces;f++) {
					rebobinar();
					bloque=bloq;
					skip( available() - disp );
					siguiente = leer();
					while(siguiente != 37) {
						skip(-1);
						play_TZX();
						siguiente = leer();
						}
				}
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 37: //Loop end
				///////////////////////////////////////////////////////////////////////////////////
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 38: //Call Sequence
				///////////////////////////////////////////////////////////////////////////////////
				skip( 2 * (leer() | (leer() << 8)) );
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 39: //Return from sequence
				///////////////////////////////////////////////////////////////////////////////////
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 40: //Select block
				///////////////////////////////////////////////////////////////////////////////////
				skip(leer() | (leer() << 8));
				return;				
				///////////////////////////////////////////////////////////////////////////////////
				case 48: //Text description
				///////////////////////////////////////////////////////////////////////////////////
				skip(leer());
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 49: //Message block
				///////////////////////////////////////////////////////////////////////////////////
				skip(1);
				skip(leer());
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 50: //Archive Info
				///////////////////////////////////////////////////////////////////////////////////
				skip(leer() | (leer() << 8));
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 51: //Hardware info
				///////////////////////////////////////////////////////////////////////////////////
				skip(leer() * 3);
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 52: //Emulation info
				///////////////////////////////////////////////////////////////////////////////////
				skip(8);
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 53: //Custom info
				///////////////////////////////////////////////////////////////////////////////////
				skip(10);
				skip(leer() | (leer() << 8) | (leer() << 16) | (leer() << 24));
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 64: //Snapshot block
				///////////////////////////////////////////////////////////////////////////////////
				skip(1);
				skip(leer() | (leer() << 8) | (leer() << 16));
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 90: //Glue block
				///////////////////////////////////////////////////////////////////////////////////
				skip(9);
				return;
				///////////////////////////////////////////////////////////////////////////////////
				case 42: //Stop if 48K
				///////////////////////////////////////////////////////////////////////////////////
				skip(4);
				this.stop();
				return;
				///////////////////////////////////////////////////////////////////////////////////
				default:
				///////////////////////////////////////////////////////////////////////////////////
				skip(leer() | (leer() << 8) | (leer() << 16)| (leer() << 24));
				this.stop();
				return;
			} //Fin switch
			
			// The leader starts from high so its first pulse is low; if it ends low one extra high
			// pulse is added, so the sync always follows a high level. With an odd count such as 3
			// the extra pulse is played.
			if(leader!=0) {
				valor=true;
				for(int k=0;k<leader;k++) {
					valor=!valor;
					cont(pulse_leader);
				}
				if(valor==false) {
					valor=true;
					cont(pulse_leader);
					}
			}
			if(pulse_sync_1!=0) {
				valor=false;
				cont(pulse_sync_1);
				valor=true;
				cont(pulse_sync_2);
			}				
			// All but the last byte play 8 bits, high bit first, each as a low then a high half of
			// pulse_data_1 for a 1 or pulse_data_0 for a 0; with lon 3 and bits_ult 6, 22 bits are
			// played.
			int k=0,i,n,dato,espera;
			//Todos los bytes menos el ultimo
			for(i=0;i<lon - 1;i++) {
				dato=leer();
				k=0x80;
				for(n=0;n<8;n++) {
					if ((dato & k) != 0) { valor = false;
											espera = pulse_data_1;
											cont(espera);
											valor = true;
											cont(espera); } 
					else { valor = false;
											espera = pulse_data_0; 
											cont(espera);
											valor = true;
											cont(espera); }
					k>>=1;
				}				
			}
			//Ultimo byte, solo bits_ult bits
			dato=leer();
			k=0x80;
			for(n=0;n<bits_ult;n++) {
				if ((dato & k) != 0) { valor = false;
										espera = pulse_data_1;
										cont(espera);
										valor = true;
										cont(espera); } 
				else { valor = false;
											espera = pulse_data_0; 
											cont(espera);
											valor = true;
											cont(espera); }
				k>>=1;
			}				
			
			// The block's own pause is waited at the start of the next play_TZX call.
			pausa = pas;
		} catch(Exception ee) {}
		
	}
	
	public final boolean playin() {
		return playin;
	}

	private final void playin(boolean playin) {
		this.playin = playin;
	}
	
	public final boolean valor() { return valor; }
	
	public final void cargaR(boolean valor) { cargaR = valor; }
	
	public final boolean cargaR() { return cargaR; }
	
	public final void playAuto(boolean valor) { playAuto = valor; }
	
	public final boolean playAuto() { return playAuto; }
	
	public void bloque_mas() { bloque++; }
	
	public int bloque() { return bloque; }
		
	public void code_bloque(int cod) { code_bloque = cod; } 
	
	/**
	 * Names the current block in Spanish for display: tap files only know header and data, tzx ids
	 * map to their block types, 0 to an empty string and any other id to Desconocido.
	 */
	public String code_bloque() {
		if(TAP()) {
			if(code_bloque == 1) return "Cabecera";
			else
			if(code_bloque == 2) return "Datos"; 
			else return "";			
		} else switch(code_bloque) {
				case 0: return "";
				case 16: return "Standard"; 
				case 17: return "Carga Turbo"; 
				case 18: return "Tono Puro"; 
				case 19: return "Secuencia Pulsos"; 
				case 20: return "Datos Puro"; 
				case 21: return "Grabación Sirecta"; 
				case 22: return "C64 ROM"; 
				case 23: return "C64 Turbo"; 
				case 32: return "Pausa"; 
				case 33: return "Comienzo Grupo"; 
				case 34: return "Fin Grupo"; 
				case 35: return "Salto"; 
				case 36: return "Comienzo Bucle"; 
				case 37: return "Fin Bucle"; 
				case 38: return "Llamada"; 
				case 39: return "Retorno de llamada"; 
				case 40: return "Selección"; 
				case 42: return "Stop"; 
				case 48: return "Texto"; 
				case 49: return "Mensaje";
				case 50: return "Info Archivo";
				case 51: return "Hardware"; 
				case 52: return "Info Emulación";
				case 53: return "Configurado";
				case 64: return "Snapshot";
				case 90: return "Versión"; 
				default: return "Desconocido"; 				
			}
		}
		
	
	/**
	 * Does nothing while no pulse is pending; otherwise subtracts tapein from contador, first
	 * adding p back when tapein is negative. With contador 100 and tapein 40 it falls to 60 and
	 * the call returns at once. When the count reaches 0 it sets continuar and waits on monitor
	 * until cont clears it, so the player sets the next level before this caller goes on.
	 */
	public final void tapein(int tapein,int p) {
		if(contador > 0) {
			if(tapein < 0) contador+=p;
			contador-=tapein;
			if(contador <= 0) {
				try {
					continuar = true;
					while(continuar) {
						monitor.esperar();
					}
				} catch(Exception e) {} 
			}
		}
	}
	
	/**
	 * Starts a pulse of the given length and blocks the player thread until tapein has counted it
	 * to 0; esperar first wakes the waiting tapein caller, which sees continuar false and returns.
	 * stop also clears continuar, so a cont woken by stop keeps waiting.
	 */
	public final void cont(int cont) {
		contador = cont;
		try {
			continuar=false;
			while(!continuar) {
				monitor.esperar();
			}
		} catch(Exception e) {} 
	}	
	
	public final void pausa(int cuanto) { pausa = cuanto; }
	
	/**
	 * Tells whether the next block is a header without moving the position; a read failure counts
	 * as a header.
	 */
	public boolean cabecera() {
		if(TAP()) return cabecera_TAP();
		else return cabecera_TZX(); 
	}
	
	/**
	 * Peeks the length and first data byte and rewinds the 3 bytes; a header is a 19-byte block
	 * whose first byte is 0.
	 */
	public boolean cabecera_TAP() {
		try {
			int tamaño = leer() | (leer() << 8);
			int codigo = leer();
			skip(-3);
			if(codigo == 0 && tamaño == 19) return true;
			else return false;
		} catch(Exception ex) { return true; }
	}

	/**
	 * Only a standard block (id 16) can be a header: it peeks the id, passes the 2 pause bytes,
	 * reads the length and rewinds 5; for length 19 it steps 5 ahead to the first data byte, reads
	 * it and rewinds 6, ending where it started.
	 */
	public boolean cabecera_TZX() {
		try {
			int Id = leer();
			skip(2);
			int codigo = leer() | (leer() << 8);
			skip(-5);
			if (Id == 16 && codigo == 19) {
				skip(5);
				codigo = leer();
				skip(-6);
				if(codigo == 0) return true;
				else return false;
			} else return false;
		} catch(Exception ex) { return true; }
	}

}
