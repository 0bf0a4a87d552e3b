/*
 * Emulates the screen, border, keyboard, joystick, beeper and port side of the machine. Callers
 * read and write ports through in() and out(), advance time through resta_duration(), and render
 * through paint(), flash() and dibuja_borde(). Pixel and attribute bytes are read through
 * la_Memoria.leeULA and turned into RGB rows in a shared BufferedImage, and only bytes flagged in
 * Cambio_PAN are redrawn. Key events and joystick polling update the active-low Matriz rows and
 * direction flags, which in() combines into the value read. Beeper edges written to the port are
 * timed into a pitch and played as MIDI notes. setI must supply the image and Graphics before
 * anything is drawn.
 */
package Spectrum;

import JaS.PFrame;

import com.centralnexus.input.Joystick;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Soundbank;
import javax.sound.midi.Synthesizer;
import javax.swing.ImageIcon;

/**
 * Most state is static, so every instance shares one screen, key matrix, key map and MIDI channel,
 * and the constructor reinitialises them.
 */
public class ULA implements KeyListener
{
	private Joystick joy;
	private Cinta la_Cinta;
	/**
	 * Joystick directions and fire as 0 or 1, set by paint() polling and read by in(). forzar
	 * counts paints with nothing dirty, and nota_play counts beeper edges while la_Cinta plays.
	 */
	private static int derecha=0,izquierda=0,arriba=0,abajo=0,fuego=0,ear=191,forzar=0,nota_play=0;
	/**
	 * Eight keyboard rows of five active-low key bits. 255 means no key is down in that row, and a
	 * pressed key clears its bit.
	 */
	private static int[] Matriz;

	/**
	 * First argument passed to la_Memoria.leeULA for every screen read. It is 9 after construction
	 * or reset, and writes to port 0x7FFD set it to 9 or 11.
	 */
	public static int PAN_START=0;
	public static final int FILAS=24;				//192/8
	public static final int COLS=32;				//256/8
	public static final int X_PIXELS=256;
	public static final int Y_PIXELS=192;
	public static final int LON_PIXELS=6144;
	
	/**
	 * Attribute bytes follow the 6144 pixel bytes, and both are used as offsets passed to leeULA.
	 */
	public static int ATR_START=6144;
	public static final int LON_ATR=768;

	protected static int escala=1;
	public static final int PAN_ANCHO=256;//CONTENIDO RECUADRO DEL INTERIOR
	public static final int PAN_ALTO=192;
	public static final int BORDE=20;
	public static final int PAN_TOTAL=(PAN_ANCHO+BORDE*2)*(PAN_ALTO+BORDE*2);//total 296*232

	public static final int NEGRO=0x00;
	public static final int AZUL=0x01;
	public static final int ROJO=0x02;
	public static final int MAGENTA=0x03;
	public static final int VERDE=0x04;
	public static final int CIANO=0x05;
	public static final int AMARILLO=0x06;
	public static final int BLANCO=0x07;
	public static final int NEGRO_B=0x08;
	public static final int AZUL_B=0x09;
	public static final int ROJO_B=0x0A;
	public static final int MAGENTA_B=0x0B;
	public static final int VERDE_B=0x0C;
	public static final int CIANO_B=0x0D;
	public static final int AMARILLO_B=0x0E;
	public static final int BLANCO_B=0x0F;

	public static final int FLASH=0x80;
	/**
	 * Current flash phase. While it is true, cells with FLASH set are drawn with ink and paper
	 * swapped.
	 */
	protected boolean FASE_FLASH;
	public static final int BRILLO=0x40;
	public static final int PAPEL=0x38;
	public static final int TINTA=0x07;

	protected static final Color[] Paleta_Color={	new Color(0x000000),new Color(0x0000BF),
							new Color(0xBF0000),new Color(0xBF00BF),
							new Color(0x00BF00),new Color(0x00BFBF),
							new Color(0xBFBF00),new Color(0xBFBFBF),
							new Color(0x000000),new Color(0x0000FF),
							new Color(0xFF0000),new Color(0xFF00FF),
							new Color(0x00FF00),new Color(0x00FFFF),
							new Color(0xFFFF00),new Color(0xFFFFFF)};

	public static final int[] Paleta_Valor={	0x000000,0x0000BF,
							0xBF0000,0xBF00BF,
							0x00BF00,0x00BFBF,
							0xBFBF00,0xBFBFBF,
							0x000000,0x0000FF,
							0xFF0000,0xFF00FF,
							0x00FF00,0x00FFFF,
							0xFFFF00,0xFFFFFF};
	protected int Color_BORDE=BLANCO;
	public static int[] Tabla_Tinta;//0-63 BRILLO 0 , 64-127 BRILLO 64
	public static int[] Tabla_Papel;//0-63 BRILLO 0 , 64-127 BRILLO 64

	/**
	 * Scratch row of eight RGB values, one per pixel of a screen byte, handed to setRGB.
	 */
	protected static int[] Data=new int[8];
	int[] color_B;
	/**
	 * One dirty flag per pixel byte. Sucia_PAN is set whenever any flag is set, so paint() can
	 * skip the scan when nothing has changed.
	 */
	protected static boolean[] Cambio_PAN;
	protected static boolean Sucia_PAN;
	protected static boolean Sucio_BORDE;
	protected static Image imagen;
	protected static BufferedImage imagenBuff;
	protected static ImageIcon icono;
	protected static Graphics panelCentro;
	protected static Memoria la_Memoria;
	/**
	 * Last value written to each port, indexed by the low byte only, so ports that share a low
	 * byte share a slot.
	 */
	protected static int[] puertos;
	protected static int ult7F=0x00,ult1F=0x00;

	/**
	 * Scratch values shared by paint(), flash() and in(), and by every instance, because they are
	 * static.
	 */
	private static int x=0,y=0,pix=0,atr=0,x_borde=0,y_borde=0,tpix=0,ppix=0,res=191,cod=0,ant_estados=-1;

	private static Synthesizer synthesizer;
	private static int nota=0;
	private static MidiChannel canal;
	private static int duration=0,volumen=65;
	/**
	 * Maps a host key code to the key code that teclaAbajo and teclaArriba switch on. It starts as
	 * the identity mapping.
	 */
	private static int[] teclas;
	/**
	 * Border colour for each image row: 232 rows, that is 192 plus 20 above and 20 below.
	 * resta_duration fills it and dibuja_borde copies it into the image.
	 */
	private static int[] filas_borde;
	private boolean P_Alt=false;
	private java.awt.Frame PCompleta;
	private java.awt.Canvas panel_P;
	private int dibujaPC=0;

	/**
	 * Bit masks for the five key columns of a Matriz row.
	 */
	private static final int T0  =0x0001;
	private static final int T1  =0x0002;
	private static final int T2  =0x0004;
	private static final int T3  =0x0008;
	private static final int T4  =0x0010;

	public ULA(Memoria mem)
	{
		la_Memoria=mem;

		int i,j,k;

		PAN_START=9;

		Cambio_PAN=new boolean[LON_PIXELS];
		Tabla_Tinta=new int[128];
		Tabla_Papel=new int[128];
		puertos=new int[256];

		// Builds both tables, indexed by an attribute with FLASH removed: i is the BRILLO bit, j
		// the paper and k the ink. Each entry is a palette index, with 8 added when bright. For
		// example, attribute 0x4A (i=1, j=1, k=2) gives ink 10 and paper 9.
		for(i=0;i<2;i++)
		{
			for(j=0;j<8;j++)
			{
				for(k=0;k<8;k++)
				{
					Tabla_Tinta[(i<<6)+(j<<3)+k]=k+(i<<3);
					Tabla_Papel[(i<<6)+(j<<3)+k]=j+(i<<3);
				}
			}
		}

		// set_escala also marks every attribute cell dirty, so the first paint draws the whole
		// screen.
		set_escala(escala);

		Matriz=new int[8];

		for(i=0;i<8;i++)Matriz[i]=255;

		teclas=new int[156];

		for(i=0;i<156;i++)teclas[i]=i;

		filas_borde=new int[Y_PIXELS+BORDE*2];

		// Every border row starts white, matching the initial Color_BORDE.
		for(i=0;i<(Y_PIXELS+BORDE*2);i++)filas_borde[i]=Paleta_Valor[BLANCO];

		la_Cinta=new Cinta();
	}

	public Cinta la_Cinta()
	{
		return la_Cinta;
	}

	/**
	 * A missing native library (UnsatisfiedLinkError) and any other failure both leave joy null
	 * and surface as a plain "No joystick." exception.
	 */
	public void set_joy()throws Exception
	{
		try
		{
			joy=Joystick.createInstance();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{
			joy=null;
			e.printStackTrace();
			throw new Exception ("No joystick.");
		}
		catch (Exception e)
		{
			joy=null;
			e.printStackTrace();
			throw new Exception ("No joystick.");
		}
	}

	public void set_joy_OFF()
	{
		joy=null;
	}

	public boolean get_joy()
	{
		return joy!=null;
	}

	/**
	 * Opens the default MIDI synthesizer, reusing one already obtained. It loads instrument 16 of
	 * the default soundbank when one exists, takes the first non-null channel and switches it to
	 * program 16. Any failure becomes a "No sound." exception.
	 */
	public void set_sonido()throws Exception
	{
			try
			{
				if(synthesizer==null)
				{
					synthesizer=MidiSystem.getSynthesizer();
					if(synthesizer==null)throw new Exception ("No sound.");
				}

				synthesizer.open();
				Soundbank bank=synthesizer.getDefaultSoundbank();
				if(bank!=null)
				{
					Instrument[] inst=bank.getInstruments();
					if(inst!=null)
					{
						synthesizer.loadInstrument(inst[16]);
					}
				}

				MidiChannel[] canales=synthesizer.getChannels();
				boolean local=false;
				int z=0;
				while(!local)
				{
					if(canales[z]!=null)
					{
						canal=canales[z];
						local=true;
					}
					z++;
				}
				canal.programChange(16);
			}
			catch(Exception ex)
			{
				throw new Exception ("No sound.");
			}
	}

	/**
	 * Exceptions are swallowed, including those from a null synthesizer or channel when sound was
	 * never set up.
	 */
	public void fin()
	{
		try
		{
			synthesizer.close();
			canal.allSoundOff();
		}
		catch(Exception e){}
	}

	public Dimension minimumSize()
	{
		return new Dimension(PAN_ANCHO*escala,PAN_ALTO*escala);	
	}

	public Dimension preferredSize()
	{
		return new Dimension(PAN_ANCHO*escala,PAN_ALTO*escala);	
	}

	/**
	 * Marks every pixel byte dirty and releases all keys. Setting nota and ant_estados to -1 makes
	 * the next beeper edge only record its time instead of measuring an interval.
	 */
	public void reset()
	{
		int i,k;

		for(i=0;i<LON_PIXELS;i++)Cambio_PAN[i]=true;
		for(i=0;i<8;i++)Matriz[i]=255;
		for(k=0;k<(Y_PIXELS+BORDE*2);k++)filas_borde[k]=Paleta_Valor[BLANCO];

		PAN_START=9;
		Sucia_PAN=true;
		Color_BORDE=BLANCO;
		Sucio_BORDE=true;
		ult7F=0;
		ult1F=0;
		nota=-1;
		ant_estados=-1;
	}

	/**
	 * Stores the factor used for on-screen drawing and marks every attribute cell dirty, so the
	 * next paint redraws at the new size.
	 */
	public void set_escala(int esc)
	{
		escala=esc;

		for(int i=ATR_START;i<ATR_START+LON_ATR;i++)TocarAtr(i);
	}

	public int get_escala(){return escala;}
	public int get_borde(){return Color_BORDE;}
	public Color get_borde(int e){return Paleta_Color[e];}
	public boolean sucio_borde(){return Sucio_BORDE;}
	public void limpio_borde(){Sucio_BORDE=false;}

	/**
	 * Flags the border dirty only on a real change, so repeated writes of the same colour cause no
	 * redraw.
	 */
	public void set_borde(int color)
	{
		if(Color_BORDE==color)return;
		Color_BORDE=color;
		Sucio_BORDE=true;
	}

	/**
	 * Redraws flagged pixel bytes into imagenBuff, then copies the screen area to the window or to
	 * the full-screen canvas. The joystick is polled on every call, whether or not anything was
	 * drawn.
	 */
	public void paint()
	{
		int i,bit;

		if(Sucia_PAN)
		{
			for(i=0;i<LON_PIXELS;i++)
			{
				if((Cambio_PAN[i]))
				{
					Cambio_PAN[i]=false;
					// Converts a pixel byte offset into its position. Bits 0-4 give the column
					// byte, bits 5-7 the character row, bits 8-10 the line inside the cell and
					// bits 11-12 the third. For example, i=0x0120 gives x=0 and y=8+1=9, and its
					// attribute is at ATR_START+32 (row 1, column 0).
					x=(i&0x1F)<<3;
					y=((i&0xE0)>>2)+((i&0x700)>>8)+((i&0x1800)>>5);
					pix=la_Memoria.leeULA(PAN_START,i);
					atr=la_Memoria.leeULA(PAN_START,ATR_START+((x>>3)+((y&0xF8)<<2)));
					x+=BORDE;
					y+=BORDE;

					// In the inverse flash phase ink and paper are swapped while FLASH and BRILLO
					// are kept. So 0x81 (ink 1 on paper 0) draws as 0x88 (ink 0 on paper 1).
					if(FASE_FLASH&&((atr&FLASH)!=0))atr=((atr&(FLASH|BRILLO))|((atr&TINTA)<<3)|((atr&PAPEL)>>3));

					// FLASH is masked off so the 128-entry tables see only BRILLO, paper and ink.
					tpix=Tabla_Tinta[atr&(~FLASH)];
					ppix=Tabla_Papel[atr&(~FLASH)];

					bit=0;
					// The most significant bit is the leftmost pixel. A set bit takes the ink
					// colour and a clear bit takes the paper colour.
					while(bit<8)
					{
						Data[bit++]=Paleta_Valor[(pix&0x80)!=0?tpix:ppix];
						pix<<=1;
					}

					try
					{
						// x and y already include BORDE, so the row lands inside the border. Any
						// exception is ignored, and because the flag was cleared above, that byte
						// waits until it is touched again.
						imagenBuff.setRGB(x,y,8,1,Data,0,8);
					}
					catch(Exception e){}
				}
			}
			Sucia_PAN=false;

			if(PCompleta!=null)
			{
				// After the first few dirty paints, the stretched full-screen blit happens once
				// every third dirty paint. dibujaPC runs 1, 2, 3, and at 3 it draws and restarts.
				if(dibujaPC>=3)
				{
					Graphics gPC=panel_P.getGraphics();
					gPC.drawImage(imagenBuff,0,0,PCompleta.getWidth(),PCompleta.getHeight(),0,0,PAN_ANCHO+BORDE*2,PAN_ALTO+BORDE*2,null);
					gPC.dispose();
					dibujaPC=0;
				}
				dibujaPC++;
			}
			else
			{
				try
				{
					// Copies only the inner 256x192 area, scaled by escala and offset by the
					// scaled border. The border is drawn separately.
					panelCentro.drawImage(imagenBuff,BORDE*escala,BORDE*escala,(PAN_ANCHO*escala)+(BORDE*escala),(PAN_ALTO*escala)+(BORDE*escala),BORDE,BORDE,PAN_ANCHO+BORDE,PAN_ALTO+BORDE,null);
				}
				catch(Exception e){}
			}
			forzar=0;
		}
		else
		{
			// After 25 paints with nothing dirty, marks the first attribute cell so that one cell
			// is redrawn and blitted again.
			if(forzar>=25)
			{
				forzar=0;
				TocarAtr(ATR_START);
			}
			forzar++;
		}

		try
		{
			if(joy!=null)
			{
				joy.poll();
				// Axis values within ±0.15 count as centred. Past that, the opposite direction is
				// cleared, so at most one of each pair is 1.
				if(joy.getX()>.15){derecha=1;izquierda=0;}
				else if(joy.getX()<-.15){izquierda=1;derecha=0;}
				else{derecha=0;izquierda=0;}
				if(joy.getY()>.15){abajo=1;arriba=0;}
				else if(joy.getY()<-.15){arriba=1;abajo=0;}
				else{arriba=0;abajo=0;}
				if(joy.isButtonDown(1)){fuego=1;}
				else{fuego=0;}
			}
		}
		catch(java.lang.UnsatisfiedLinkError e){derecha=0;izquierda=0;abajo=0;arriba=0;fuego=0;joy=null;}
	}

	/**
	 * Toggles the phase and marks only cells whose attribute has FLASH set, so the next paint
	 * redraws them with ink and paper swapped.
	 */
	public void flash()
	{
		FASE_FLASH=!FASE_FLASH;
		int i;
		for(i=ATR_START;i<ATR_START+LON_ATR;i++)
		{
			atr=la_Memoria.leeULA(PAN_START,i);
			if((atr&FLASH)!=0)TocarAtr(i);
		}
	}

	/**
	 * image must be a BufferedImage because it is cast. g becomes panelCentro, which receives all
	 * windowed drawing.
	 */
	public void setI(Image imagen,Graphics g,Image image,PFrame PF)
	{
		this.imagen=imagen;
		this.panelCentro=g;
		this.imagenBuff=(BufferedImage)image;
	}

	/**
	 * Maps an attribute address to the eight pixel bytes of its cell. Bits 8-9 become the third
	 * (bits 11-12), the low byte keeps row and column, and each pixel line is 256 bytes further
	 * on. Higher bits are dropped, so 0x1900 gives 0x800, 0x900 and so on up to 0xF00.
	 */
	public void TocarAtr(int direc)
	{
		int i,dirPan=((direc&0x300)<<3)+(direc&0xFF);
		for(i=0;i<8;i++)
		{
			TocarPan(dirPan);
			dirPan+=256;
		}
	}

	public void TocarPan(int direc)
	{
		Cambio_PAN[direc&0x3FFF]=true;
		Sucia_PAN=true;
	}

	/**
	 * Unlike paint, copies the whole buffer including the border, either scaled into the window or
	 * stretched to the full-screen canvas.
	 */
	public void refresh()
	{
		if(PCompleta!=null)
		{
			Graphics gPC=panel_P.getGraphics();
			gPC.drawImage(imagenBuff,0,0,PCompleta.getWidth(),PCompleta.getHeight(),0,0,PAN_ANCHO+BORDE*2,PAN_ALTO+BORDE*2,null);
			gPC.dispose();
		}
		else
			panelCentro.drawImage(imagenBuff,0,0,(PAN_ANCHO+BORDE*2)*escala,(PAN_ALTO+BORDE*2)*escala,0,0,PAN_ANCHO+BORDE*2,PAN_ALTO+BORDE*2,null);
	}

	/**
	 * Returns a scaled copy of the full 296x232 image, border included, using area averaging.
	 */
	public Image imagen()
	{
		BufferedImage BI=imagenBuff.getSubimage(0,0,PAN_ANCHO+BORDE*2,PAN_ALTO+BORDE*2);
		return BI.getScaledInstance((PAN_ANCHO+BORDE*2)*escala,(PAN_ALTO+BORDE*2)*escala,
					Image.SCALE_AREA_AVERAGING);
	}

	/**
	 * Builds the value read from a port. Any port with bit 5 clear returns the joystick bits
	 * directly, with fire in bit 4 down to right in bit 0. Otherwise the value starts at 0xBF and
	 * works active low.
	 */
	public int in(int puerto)
	{
		res=191;

		if((puerto&0x20)==0)	//KEMPSTON,FUEGO,ARRIBA,ABAJO,IZQUIERDA,DERECHA
		{
			return fuego<<4|arriba<<3|abajo<<2|izquierda<<1|derecha;
		}

		// 0xEFFE reports fire, up, down, right and left as held keys on bits 0 to 4. Both joystick
		// ports also have bit 0 clear, so they fall through to the keyboard rows below and real
		// keys combine with the joystick.
		if(puerto==0xEFFE)	//KEMPSTON 2
		{
			res&=(fuego==1)?254:255;
			res&=(arriba==1)?253:255;
			res&=(abajo==1)?251:255;
			res&=(derecha==1)?247:255;
			res&=(izquierda==1)?239:255;
		}
		else if(puerto==0xF7FE)	//KEMPSTON 2
		{
			// Keys 1 to 5 in bits 0 to 4: left, right, down, up and fire.
			res&=(izquierda==1)?254:255;
			res&=(derecha==1)?253:255;
			res&=(abajo==1)?251:255;
			res&=(arriba==1)?247:255;
			res&=(fuego==1)?239:255;
		}

		// Each zero bit in the high byte selects a Matriz row, and the selected rows are ANDed, so
		// a key down in any selected row pulls its bit low. For example, 0xFEFE selects row 0
		// only, and with Z held (T1 cleared) the result is 0xBD before bit 6 is added.
		if((puerto&1)==0)
		{
			cod=(puerto>>8);
			res&=((cod&0x01)==0)?Matriz[0]:255;
			res&=((cod&0x02)==0)?Matriz[1]:255;
			res&=((cod&0x04)==0)?Matriz[2]:255;
			res&=((cod&0x08)==0)?Matriz[3]:255;
			res&=((cod&0x10)==0)?Matriz[4]:255;
			res&=((cod&0x20)==0)?Matriz[5]:255;
			res&=((cod&0x40)==0)?Matriz[6]:255;
			res&=((cod&0x80)==0)?Matriz[7]:255;

			// Bit 6 comes from la_Cinta.valor(). When it is true, 0xFF puts BRILLO (0x40) into the
			// result; when it is false, 0xBF leaves bit 6 clear.
			ear=la_Cinta.valor()?255:0xBF;
		
			return res|(ear&BRILLO);
		}

		return res;
	}

	/**
	 * With a channel present, this only mutes or unmutes. Without one, turning sound on opens it
	 * first, and turning it off does nothing.
	 */
	public void sonido(boolean on)throws Exception
	{
		if(canal!=null)canal.setMute(!on);
		else if(on)
		{
			try
			{
				set_sonido();
				canal.setMute(!on);
			}
			catch(Exception e)
			{
				throw new Exception ("No sound.");
			}
		}
	}

	public void setVolumen(int vol)
	{
		volumen=vol;
	}

	/**
	 * Runs the note timer and the border raster. duration counts down by estados and silences the
	 * channel once it drops below zero, then stays negative until out() starts a new note.
	 */
	public void resta_duration(int estados,int int_NT,int pix_ini)
	{
		int trama;
		try
		{
			if(duration>=0)
			{
				duration-=estados;
				if(duration<0)
				{
					try
					{
						canal.allNotesOff();nota=-1;ant_estados=-1;//Silencio instantaneo
					}
					catch(Exception e){}
				}
			}

			// trama is where the last recorded row began, with pix_ini/232 int_NT units per row. A
			// smaller int_NT means a new frame, so trama restarts at 0, and rows are sampled at
			// most once every 580 units. For example, pix_ini 23200 gives 100 units per row, so
			// int_NT 1500 records row 15.
			trama=y_borde*(pix_ini/(Y_PIXELS+BORDE*2));
			if(trama>int_NT)trama=0;

			if(int_NT<(trama+580))return;

			y_borde=int_NT/(pix_ini/(Y_PIXELS+BORDE*2));

			if(y_borde>=(Y_PIXELS+BORDE*2))return;

			// In full-screen mode only the table is updated, and dibuja_borde later puts it into
			// the image.
			filas_borde[y_borde]=Paleta_Valor[get_borde()];

			if(PCompleta!=null)
			{
				if(y_borde==1)filas_borde[0]=filas_borde[y_borde];
				return;
			}

			panelCentro.setColor(Paleta_Color[Color_BORDE]);

			// Inside the 192 screen lines, only the left and right 20-pixel strips are painted.
			// Rows above and below the screen span the full 296-pixel width, and reaching row 1
			// gives the top row the same colour.
			if((y_borde>=BORDE)&&(y_borde<(PAN_ALTO+BORDE)))
			{
				panelCentro.fillRect(0,y_borde*escala,BORDE*escala,escala);
				panelCentro.fillRect((PAN_ANCHO+BORDE)*escala,y_borde*escala,(PAN_ANCHO+(BORDE*2))*escala-1,escala);
			}
			else
			{
				if(y_borde==1)
				{
					filas_borde[0]=filas_borde[y_borde];
					panelCentro.fillRect(0,0,(PAN_ANCHO+(BORDE*2))*escala,escala);
				}
				panelCentro.fillRect(0,y_borde*escala,(PAN_ANCHO+(BORDE*2))*escala,escala);
			}
		}
		catch(Exception e){}
	}

	/**
	 * Copies the per-row border colours into imagenBuff: full rows for the 20 top and 20 bottom
	 * lines, and 20-pixel strips on each side for the 192 middle lines. It also silences any
	 * playing note.
	 */
	public void dibuja_borde()
	{
		int i,j;
		for(i=0;i<BORDE;i++)
		{
			color_B=new int[PAN_ANCHO+BORDE*2];
			for(j=0;j<(PAN_ANCHO+BORDE*2);j++)color_B[j]=filas_borde[i];
			imagenBuff.setRGB(0,i,PAN_ANCHO+BORDE*2,1,color_B,0,PAN_ANCHO+BORDE*2);
		}

		for(i=BORDE;i<(PAN_ALTO+BORDE);i++)
		{
			color_B=new int[BORDE];
			for(j=0;j<BORDE;j++)color_B[j]=filas_borde[i];
			imagenBuff.setRGB(0,i,BORDE,1,color_B,0,BORDE);
			imagenBuff.setRGB(PAN_ANCHO+BORDE,i,BORDE,1,color_B,0,BORDE);
		}

		for(i=PAN_ALTO+BORDE;i<(PAN_ALTO+BORDE*2);i++)
		{
			color_B=new int[PAN_ANCHO+BORDE*2];
			for(j=0;j<(PAN_ANCHO+BORDE*2);j++)color_B[j]=filas_borde[i];
			imagenBuff.setRGB(0,i,PAN_ANCHO+BORDE*2,1,color_B,0,PAN_ANCHO+BORDE*2);
		}

		try
		{
			canal.allNotesOff();nota=-1;ant_estados=-1;//Silencio instantaneo
		}
		catch(Exception e){}
	}

	/**
	 * Handles port writes. Bit 0 low sets the border from bits 0-2 and drives the beeper from bit
	 * 4, and 0x7FFD pages memory. Each write that is not refused is stored in puertos.
	 */
	public void out(int puerto, int valor,int estados,int int_NT)
	{
		int hercios,conta_tran_,q,nota_nueva=0;
		float frec;

		if((puerto&0x01)==0)					//Borde
		{
			set_borde(valor&0x07);


			if((canal!=null)&&!canal.getMute())//Beeper
			{
				// A note is timed only when bit 4 differs from the last write to this port, or on
				// every write while la_Cinta plays.
				if(((valor&0x10)!=(puertos[puerto&0xFF]&0x10))||la_Cinta.playin())	//T3 LOW->HIGH o HIGH->LOW
				{
					nota:
					if(ant_estados>=0)
					{
						// Interval in T-states since the last edge. A negative result means the
						// frame counter wrapped, so one frame length, int_NT, is added. A zero
						// interval is skipped.
						if((conta_tran_=estados-ant_estados)<0)conta_tran_+=int_NT;
						else if(conta_tran_==0)break nota;

						// Two edges make one cycle at a 3.5 MHz clock, so 875 T-states give 2000
						// Hz. Tones outside 64-2060 Hz play no note; the edge time, ear and the
						// stored port value are still updated below.
						if((hercios=3500000/(2*conta_tran_))>2060)break nota;//notas de 64Hz a 2Khz.
						else if((hercios=3500000/(2*conta_tran_))<64)break nota;

						q=0;
						frec=hercios;
		
						// Folds the frequency into one octave, 254-509 Hz, counting octaves in q.
						// For example, 1000 Hz halves once to 500 with q=1, falls in band 11 and
						// gives MIDI note 60+11+12=83. 64 Hz doubles twice to 256 with q=-2 and
						// gives note 36.
						while(frec>509)
						{
							frec/=2;
							q++;
						}

						while(frec<254)
						{
							frec*=2;
							q--;
						}

						// The note lasts one edge interval, and resta_duration silences it when
						// that many T-states pass without another edge.
						duration=conta_tran_+1;

						if((frec>=254)&&(frec<=269))nota_nueva=0;		//DO
						else if((frec>269)&&(frec<=285))nota_nueva=1;		//DO #
						else if((frec>285)&&(frec<=302))nota_nueva=2;		//RE
						else if((frec>302)&&(frec<=320))nota_nueva=3;		//RE #
						else if((frec>320)&&(frec<=339))nota_nueva=4;		//MI
						else if((frec>339)&&(frec<=360))nota_nueva=5;		//FA
						else if((frec>360)&&(frec<=381))nota_nueva=6;		//FA #
						else if((frec>381)&&(frec<=404))nota_nueva=7;		//SOL
						else if((frec>404)&&(frec<=428))nota_nueva=8;		//SOL #
						else if((frec>428)&&(frec<=453))nota_nueva=9;		//LA
						else if((frec>453)&&(frec<=480))nota_nueva=10;		//LA #
						else if((frec>480)&&(frec<=509))nota_nueva=11;		//SI

						nota_nueva=60+nota_nueva+((q*12));
						

						try
						{
							// While la_Cinta plays, edges arrive constantly, so a new pitch starts
							// only after 50 edges since the last start, and a repeated pitch is
							// struck again when the count reaches 20. Otherwise a note starts only
							// when the pitch changes. MIDI note numbers outside 1-127 are never
							// sent.
							if(la_Cinta.playin())
							{
								nota_play++;
								if(nota_nueva!=nota)
								{
									if((nota_nueva<128)&&(nota_nueva>0)&&(nota_play>=50))
									{
										nota=nota_nueva;
										canal.noteOn(nota,volumen);
										nota_play=0;
									}
								}
								else if((nota_play==20)&&(nota_nueva<128)&&(nota_nueva>0))canal.noteOn(nota,volumen);//forzar nota si es repetida
							}
							else if((nota_nueva!=nota)&&(nota_nueva<128)&&(nota_nueva>0))
							{
								nota=nota_nueva;
								canal.noteOn(nota,volumen);
							}
						}
						catch(Exception e){}
					}
					ant_estados=estados;
				}
			}
			ear=((valor&0x10)!=0)?255:0xBF;
		}
		else if(puerto==0x7FFD)					//Paginar Memoria
		{
			// Ignored when the value repeats or when the last accepted value had bit 5 set, so
			// after bit 5 is written, paging stays fixed until reset clears ult7F. This early
			// return also skips the puertos update.
			if((ult7F==valor)||((ult7F&0x20)!=0))return;	//No tocar el bit5
			// pageIn receives 3 with 4 plus bits 0-2, then 0 with bit 4. Bit 3 selects PAN_START
			// 11 over 9, so later screen reads pass the other value to leeULA.
			la_Memoria.pageIn(3,4+(valor&0x07));
			la_Memoria.pageIn(0,0+((valor&0x10)>>4));
			PAN_START=((valor&0x08)!=0)?11:9;
			ult7F=valor;
		}

		puertos[puerto&0xFF]=valor;
	}

	/**
	 * 0x7FFD and 0x1FFD report their tracked values. Any other port returns the last write to its
	 * low byte, or 0 if there was none.
	 */
	public int lee_puerto(int puerto)
	{
		if(puerto==0x7FFD)return ult7F;
		if(puerto==0x1FFD)return ult1F;
		return puertos[puerto&0xFF];
	}

	//METODOS DE :KeyListener
	public void keyTyped(KeyEvent e)
	{
		teclaAbajo(e.getKeyCode());
	}

	public void keyReleased(KeyEvent e)
	{
		teclaArriba(e.getKeyCode());
	}

	public void keyPressed(KeyEvent e)
	{
		teclaAbajo(e.getKeyCode());
	}

	/**
	 * tecla must be below 156 or the array access throws.
	 */
	public void redefine(int tecla,int codigo)
	{
		teclas[tecla]=codigo;
	}

	public int get_redefine(int t)
	{
		return teclas[t];
	}

	/**
	 * Reverse lookup: returns the first host code mapped to cod, or 0 when none is.
	 */
	public int get_tecla(int cod)
	{
		int i;
		for(i=0;i<156;i++)
			if(teclas[i]==cod)return i;
		return 0;
	}

	public void reset_key()
	{
		int i;
		for(i=0;i<156;i++)teclas[i]=i;
	}

	public boolean Alt()
	{
		return P_Alt;
	}

	/**
	 * Toggles a borderless full-screen frame. In both directions Alt and Enter are marked released
	 * in the matrix, because the toggle fires while both are held.
	 */
	public void Completa()
	{
		if(PCompleta!=null)
		{
			P_Alt=false;
			Matriz[6]|=T0;
			PCompleta.dispose();
			PCompleta=null;
		}
		else
		{
			P_Alt=false;
			Matriz[6]|=T0;
			PCompleta=new java.awt.Frame("Pantalla Completa");
			PCompleta.setUndecorated(true);
			PCompleta.setSize(Toolkit.getDefaultToolkit().getScreenSize());
			panel_P=new java.awt.Canvas();
			panel_P.setBounds(0,0,PCompleta.getWidth(),PCompleta.getHeight());
			panel_P.setBackground(Color.LIGHT_GRAY);
			PCompleta.add(panel_P);
			PCompleta.setVisible(true);
			// The new frame sends its key events here too, so the keyboard keeps working while
			// that frame has focus.
			PCompleta.addKeyListener(this);
		}
	}

	/**
	 * Presses the mapped key by clearing its bit in the Matriz row. A code outside teclas leaves k
	 * at 0, which matches no case.
	 */
	public void teclaAbajo(int tecla)
	{
		int k=0;

		try
		{
			k=teclas[tecla];
		}
		catch(Exception es){}

		switch(k)
		{
			case KeyEvent.VK_1:Matriz[3]&=~T0;break;//0x0000,1
			case KeyEvent.VK_2:Matriz[3]&=~T1;break;//0x0000,2
			case KeyEvent.VK_3:Matriz[3]&=~T2;break;//0x0000,3
			case KeyEvent.VK_4:Matriz[3]&=~T3;break;//0x0000,4
			case KeyEvent.VK_5:Matriz[3]&=~T4;break;//0x0000,5
			case KeyEvent.VK_6:Matriz[4]&=~T4;break;//0x1000,6
			case KeyEvent.VK_7:Matriz[4]&=~T3;break;//0x1000,7
			case KeyEvent.VK_8:Matriz[4]&=~T2;break;//0x1000,8
			case KeyEvent.VK_9:Matriz[4]&=~T1;break;//0x1000,9
			case KeyEvent.VK_0:Matriz[4]&=~T0;break;//0x1000,0

			case KeyEvent.VK_Q:Matriz[2]&=~T0;break;//0x0000,Q
			case KeyEvent.VK_W:Matriz[2]&=~T1;break;//0x0000,W
			case KeyEvent.VK_E:Matriz[2]&=~T2;break;//0x0000,E
			case KeyEvent.VK_R:Matriz[2]&=~T3;break;//0x0000,R
			case KeyEvent.VK_T:Matriz[2]&=~T4;break;//0x0000,T
			case KeyEvent.VK_Y:Matriz[5]&=~T4;break;//0x1000,Y
			case KeyEvent.VK_U:Matriz[5]&=~T3;break;//0x1000,U
			case KeyEvent.VK_I:Matriz[5]&=~T2;break;//0x1000,I
			case KeyEvent.VK_O:Matriz[5]&=~T1;break;//0x1000,O
			case KeyEvent.VK_P:Matriz[5]&=~T0;break;//0x1000,P

			case KeyEvent.VK_A:Matriz[1]&=~T0;break;//0x0000,A
			case KeyEvent.VK_S:Matriz[1]&=~T1;break;//0x0000,S
			case KeyEvent.VK_D:Matriz[1]&=~T2;break;//0x0000,D
			case KeyEvent.VK_F:Matriz[1]&=~T3;break;//0x0000,F
			case KeyEvent.VK_G:Matriz[1]&=~T4;break;//0x0000,G
			case KeyEvent.VK_H:Matriz[6]&=~T4;break;//0x1000,H
			case KeyEvent.VK_J:Matriz[6]&=~T3;break;//0x1000,J
			case KeyEvent.VK_K:Matriz[6]&=~T2;break;//0x1000,K
			case KeyEvent.VK_L:Matriz[6]&=~T1;break;//0x1000,L
			// Holding Alt while pressing Enter also toggles full screen.
			case KeyEvent.VK_ENTER:Matriz[6]&=~T0;if(P_Alt)Completa();break;//0x1000,E/u25D7

			case KeyEvent.VK_SHIFT:Matriz[0]&=~T0;break;//0x0000,CS,SHIFT
			case KeyEvent.VK_Z:Matriz[0]&=~T1;break;//0x0000,Z
			case KeyEvent.VK_X:Matriz[0]&=~T2;break;//0x0000,X
			case KeyEvent.VK_C:Matriz[0]&=~T3;break;//0x0000,C
			case KeyEvent.VK_V:Matriz[0]&=~T4;break;//0x0000,V
			case KeyEvent.VK_B:Matriz[7]&=~T4;break;//0x1000,B
			case KeyEvent.VK_N:Matriz[7]&=~T3;break;//0x1000,N
			case KeyEvent.VK_M:Matriz[7]&=~T2;break;//0x1000,M
			//SYMBOL SHIFT
			case KeyEvent.VK_CONTROL:Matriz[7]&=~T1;break;//0x1000,SS
			case KeyEvent.VK_SPACE:Matriz[7]&=~T0;break;//0x1000
			// Backspace holds two keys at once: bit T0 of row 4 and bit T0 of row 0.
			case KeyEvent.VK_BACK_SPACE:Matriz[4]&=~T0;Matriz[0]&=~T0;break;//DELETE,0x1000,0+0x0000,0

			case KeyEvent.VK_ALT:P_Alt=true;break;
			case KeyEvent.VK_LEFT:Matriz[3]&=~T4;break;//0,5+1,6.SHIFT+5
			case KeyEvent.VK_UP:Matriz[4]&=~T3;break;//1,7.SHIFT+7
			case KeyEvent.VK_RIGHT:Matriz[4]&=~T2;break;//1,8.SHIFT+8
			case KeyEvent.VK_DOWN:Matriz[4]&=~T4;break;//1,6.SHIFT+6
		}
	}

	/**
	 * Mirror of teclaAbajo: sets the same bit back to release the key, and releasing Alt clears
	 * P_Alt.
	 */
	public void teclaArriba(int tecla)
	{
		int k=0;

		try
		{
			k=teclas[tecla];
		}
		catch(Exception es){}

		switch(k)
		{
			case KeyEvent.VK_1:Matriz[3]|=T0;break;//0x0000,1
			case KeyEvent.VK_2:Matriz[3]|=T1;break;//0x0000,2
			case KeyEvent.VK_3:Matriz[3]|=T2;break;//0x0000,3
			case KeyEvent.VK_4:Matriz[3]|=T3;break;//0x0000,4
			case KeyEvent.VK_5:Matriz[3]|=T4;break;//0x0000,5
			case KeyEvent.VK_6:Matriz[4]|=T4;break;//0x1000,6
			case KeyEvent.VK_7:Matriz[4]|=T3;break;//0x1000,7
			case KeyEvent.VK_8:Matriz[4]|=T2;break;//0x1000,8
			case KeyEvent.VK_9:Matriz[4]|=T1;break;//0x1000,9
			case KeyEvent.VK_0:Matriz[4]|=T0;break;//0x1000,0

			case KeyEvent.VK_Q:Matriz[2]|=T0;break;//0x0000,Q
			case KeyEvent.VK_W:Matriz[2]|=T1;break;//0x0000,W
			case KeyEvent.VK_E:Matriz[2]|=T2;break;//0x0000,E
			case KeyEvent.VK_R:Matriz[2]|=T3;break;//0x0000,R
			case KeyEvent.VK_T:Matriz[2]|=T4;break;//0x0000,T
			case KeyEvent.VK_Y:Matriz[5]|=T4;break;//0x1000,Y
			case KeyEvent.VK_U:Matriz[5]|=T3;break;//0x1000,U
			case KeyEvent.VK_I:Matriz[5]|=T2;break;//0x1000,I
			case KeyEvent.VK_O:Matriz[5]|=T1;break;//0x1000,O
			case KeyEvent.VK_P:Matriz[5]|=T0;break;//0x1000,P

			case KeyEvent.VK_A:Matriz[1]|=T0;break;//0x0000,A
			case KeyEvent.VK_S:Matriz[1]|=T1;break;//0x0000,S
			case KeyEvent.VK_D:Matriz[1]|=T2;break;//0x0000,D
			case KeyEvent.VK_F:Matriz[1]|=T3;break;//0x0000,F
			case KeyEvent.VK_G:Matriz[1]|=T4;break;//0x0000,G
			case KeyEvent.VK_H:Matriz[6]|=T4;break;//0x1000,H
			case KeyEvent.VK_J:Matriz[6]|=T3;break;//0x1000,J
			case KeyEvent.VK_K:Matriz[6]|=T2;break;//0x1000,K
			case KeyEvent.VK_L:Matriz[6]|=T1;break;//0x1000,L
			case KeyEvent.VK_ENTER:Matriz[6]|=T0;break;//0x1000,E/u25D7

			case KeyEvent.VK_SHIFT:Matriz[0]|=T0;break;//0x0000,CS,SHIFT
			case KeyEvent.VK_Z:Matriz[0]|=T1;break;//0x0000,Z
			case KeyEvent.VK_X:Matriz[0]|=T2;break;//0x0000,X
			case KeyEvent.VK_C:Matriz[0]|=T3;break;//0x0000,C
			case KeyEvent.VK_V:Matriz[0]|=T4;break;//0x0000,V
			case KeyEvent.VK_B:Matriz[7]|=T4;break;//0x1000,B
			case KeyEvent.VK_N:Matriz[7]|=T3;break;//0x1000,N
			case KeyEvent.VK_M:Matriz[7]|=T2;break;//0x1000,M
			//SYMBOL SHIFT
			case KeyEvent.VK_CONTROL:Matriz[7]|=T1;break;//0x1000,SS
			case KeyEvent.VK_SPACE:Matriz[7]|=T0;break;//0x1000
			case KeyEvent.VK_BACK_SPACE:Matriz[4]|=T0;Matriz[0]|=T0;break;//DELETE,0x1000,0+0x0000,0

			case KeyEvent.VK_ALT:P_Alt=false;break;
			case KeyEvent.VK_LEFT:Matriz[3]|=T4;break;//0,5+1,6.SHIFT+5
			case KeyEvent.VK_UP:Matriz[4]|=T3;break;//1,7.SHIFT+7
			case KeyEvent.VK_RIGHT:Matriz[4]|=T2;break;//1,8.SHIFT+8
			case KeyEvent.VK_DOWN:Matriz[4]|=T4;break;//1,6.SHIFT+6
		}
	}

	/**
	 * Reads the digits before the decimal point of Double.toString, so 42.9 gives 42. It expects a
	 * non-negative value printed without an exponent.
	 */
	public int doble_a_int(double valor)
	{
		String VD=Double.toString(valor);
		int i=0,valorI=Integer.parseInt(VD.substring(i,i+1));
		for(i=1;!VD.substring(i,i+1).equals(".");i++)
			valorI=valorI*10+Integer.parseInt(VD.substring(i,i+1));
		return valorI;
	}

	public String keycode(int cod)
	{
		return KeyEvent.getKeyText(cod);
	}

	/**
	 * One row per host code 0-155, holding its key name and the name of the code it is mapped to.
	 */
	public Vector lista()
	{
		Vector fila=new Vector();
		Vector vector=new Vector();
		for(int z=0;z<156;z++)
		{
			fila.addElement(keycode(z));
			fila.addElement(keycode(get_redefine(z)));
			vector.addElement(fila);
			fila=new Vector();
		}
		return vector;
	}

	/**
	 * Codes 0-155 as strings, in the same order as lista.
	 */
	public Vector lista_code()
	{
		Vector vector=new Vector();
		for(int z=0;z<156;z++)
			vector.addElement(Integer.toString(z));
		return vector;
	}
}
