/*
 * Emulates a Z80 processor. It holds the registers, keeps the flags as eight booleans, fetches
 * opcodes from laMemoria and adds each instruction's T-state cost to t_estados. ejecuta drives a
 * fetch-and-dispatch loop over frames and hands CB, DD, ED and FD prefixed codes to Ex_CB, Ex_DD,
 * Ex_ED and Ex_FD, which pass DD CB and FD CB forms on to Ex_DD_CB and Ex_FD_CB. Shared helpers
 * such as add, sub, rlc and inc8 compute each result and set its flags for all of these tables.
 * After each instruction the loop checks PC at two fixed addresses to do tape transfers directly,
 * then reports the elapsed T-states to el_ULA; when more than one frame is asked for, each frame
 * ends with a repaint and an interrupt. cargarSNA, cargarZ80 and guardarSNA move register state
 * between the processor and snapshot byte arrays or streams.
 */
package Spectrum;

import java.io.FileOutputStream;
import java.io.IOException;

public class z80
{
    /**
     * Memory used by every opcode table. Instruction reads go through leeB and leeW, and writes go
     * through pokeB and pokeW, which also receive el_ULA. The tape traps read and write blocks
     * through their own laMemoria calls.
     */
    protected Memoria laMemoria= new Memoria();
    /**
     * Built from laMemoria on the line above. Port IN and OUT go through it, as do the border
     * byte, the tape object from la_Cinta(), painting, flashing and the per-instruction
     * resta_duration call. reset() tests it for null before resetting it.
     */
    protected ULA el_ULA= new ULA(laMemoria);



    /**
     * T-state counter for the frame being run. Each case adds its own cost, and ejecuta loops
     * while the counter is below limite. At frame end Ajuste_estados subtracts limite, so any
     * overrun carries into the next frame. Example: a frame that ends at 69893 with limite 69888
     * starts the next one at 5.
     */
    protected int t_estados;
    /**
     * Last opcode byte fetched, by ejecuta or by a prefix handler. The tape traps reload it after
     * moving PC, but the main loop fetches again from PC at the top of each pass.
     */
    private int codigo;
    /**
     * Frame length passed to el_ULA.out, tapein and resta_duration. It starts as frame_48 and
     * set_frame changes it. The load trap applies its 0x10000 size test only while it equals
     * frame_48.
     */
    public int frame= frame_48;

    /**
     * Value of t_estados taken just before the current opcode runs, so that resta can be the cost
     * of that one instruction.
     */
    private int	anterior; 
    /**
     * Signed displacement of the last DD CB or FD CB instruction. The (byte) cast when it is read
     * turns 0x80..0xFF into -128..-1.
     */
    private int d;

    /**
     * T-states used by the instruction just run, prefixed parts included, handed to tapein and
     * resta_duration. Example: anterior 100, then opcode 0x01 adds 10, so resta is 10.
     */
    private int resta=0;
    
    /**
     * Frame counter that starts at 1. It throttles painting while the tape plays, and once it
     * passes 25 it drops by 25 and triggers el_ULA.flash().
     */
    private int flash= 1;
    
    /**
     * While true, ejecuta skips painting at frame end; instructions, the interrupt and the flash
     * counter still run.
     */
    private boolean pausa= false;

    public z80()
    {
      // Both the counter and the registers start from zero here, and reset() also resets el_ULA.
      // frame keeps its field default of frame_48.
      t_estados= 0;
      this.reset();
    }

    /**
     * Default frame length. Under this value the load trap refuses blocks whose IX+DE reaches
     * 0x10000.
     */
    public static final int frame_48= 69888;
    /**
     * Alternative frame length that callers can pass to set_frame. Under it the load trap skips
     * the 0x10000 size test.
     */
    public static final int frame_128= 70908;
    
    public Memoria laMemoria()
    {
        return laMemoria;
    }

    public ULA elULA()
    {
        return el_ULA;
    }

  /**
   * Bit masks of the packed flag byte. Bit n of F is kept in flagF[n], so F() and F(int) only pack
   * and unpack; the masks are used nowhere else in the arithmetic.
   */
  private static final int F_C  = 0x01,
                           F_N  = 0x02,
                           F_PV = 0x04,
                           F_3  = 0x08,
                           F_H  = 0x10,
                           F_5  = 0x20,
                           F_Z  = 0x40,
                           F_S  = 0x80;

  /**
   * Values kept in modoIM. interrupcion only tells IM2 apart from the rest: any other value pushes
   * PC and jumps to 0x0038.
   */
  private static final int IM0= 0;
  private static final int IM1= 1;
  private static final int IM2= 2;

  /**
   * Parity table built once in the static block below. An entry is true when its index has an even
   * number of set bits. That is the PV value after logic operations, CB rotates and shifts, DAA,
   * IN and RRD/RLD.
   */
  private static final boolean[] paridad = new boolean[256];
  
  static 
  {
    // parity starts true and flips on each set bit. Example: 0x03 flips twice and ends true; 0x07
    // flips three times and ends false.
    for(int n = 0;n < 256;n++)
    {
      boolean parity = true;
      for(int bit = 0;bit < 8;bit++)
        if((n&(1<<bit)) != 0) parity = !parity;
      paridad[n] = parity;
    }
  }
  
  /**
   * Callers pass values already masked to 0..255; the table has exactly 256 entries.
   */
  private boolean paridad(int a)
  {
    return paridad[a];
  }


  /**
   * Accumulator. Unlike the alternate regAalt/flagFalt pair, the main flags are not kept as a
   * byte: F() packs them from flagF on demand.
   */
  private int regA;
  /**
   * One boolean per flag bit, indexed by bit number: C 0, N 1, PV 2, 3 3, H 4, 5 5, Z 6, S 7.
   */
  private boolean[] flagF = new boolean[8];
  /**
   * Alternate A and F, held as plain bytes. The EX AF,AF' case swaps through AF() and AF(int), so
   * the main flags are packed into flagFalt and the old byte is unpacked into flagF.
   */
  private int regAalt,flagFalt;

  /**
   * Main 8-bit registers. Setters store whatever int they get, so callers keep values within
   * 0..255; the 16-bit pair setters split a word with >> 8 and & 0xFF.
   */
  private int regB,regC;
  private int regBalt,regCalt;

  private int regD,regE;
  private int regDalt,regEalt;

  private int regH,regL;
  private int regHalt,regLalt;

  /**
   * 16-bit registers, stored as given by their setters. Range masking is done by callers such as
   * inc16, dec16, add16, pop and the regPC updates that mask with 0xFFFF.
   */
  private int		regPC;
  private int		regIX;
  private int		regIY;
  private int		regSP;


  /**
   * Interrupt vector high byte. In IM2, interrupcion reads the handler address from (I << 8) |
   * 0xFF.
   */
  private int regI;

  /**
   * Refresh counter. ejecuta and the CB, DD, ED and FD handlers increment it once per opcode byte
   * without masking. R() uses only its low seven bits.
   */
  private int regR;
  /**
   * Bit 7 of R as last written by R(int). Counting in regR never changes what R() reports for bit
   * 7.
   */
  private int regR7;

  private boolean ffIFF1=false;
  private boolean ffIFF2=false;

  /**
   * Interrupt mode, set by the ED 46/4E/56/5E/66/6E/76/7E cases and by the snapshot loaders.
   */
  private int    modoIM= IM0;


    /**
     * Public getters and private setters for the 8-bit registers. The setters do no masking, which
     * the opcode cases rely on by masking before each call.
     */
    public final int A() { return regA; }
    private final void A(int a) { regA=a; }

    public final int B() { return regB; }
    private final void B(int b) { regB=b; }

    public final int C() { return regC; }
    private final void C(int c) { regC=c; }

    public final int D() { return regD; }
    private final void D(int d) { regD=d; }

    public final int E() { return regE; }
    private final void E(int e) { regE=e; }

    public final int H() { return regH; }
    private final void H(int h) { regH=h; }

    public final int L() { return regL; }
    private final void L(int l) { regL=l; }

    /**
     * A goes in the high byte and the flag byte is rebuilt from the booleans. Example: A 0x12 with
     * only Z and C set gives 0x1241.
     */
    private final int AF()
    {
      return ((A()<<8) | F() );
    }

    /**
     * The high byte goes to A unmasked, so x must fit in 16 bits; the low byte is unpacked into
     * all eight flag booleans.
     */
    private final void AF(int x)
    {
      A(x >> 8);
      F(x&0xFF);
    }

    /**
     * Public so callers can read the alternate pair; it is formed from the stored bytes with no
     * packing step.
     */
    public final int AFalt()
    {
      return ((regAalt<<8) | flagFalt );
    } 

    private final void AFalt(int x)
    {
      regAalt=x >> 8;
      flagFalt=x&0xFF;
    }

    private final int BC()
    {
      return ((B()<<8) | C());
    }

    /**
     * B takes x >> 8 without masking, so x must be 0..0xFFFF. inc16, dec16, pop and leeW results
     * used here meet that.
     */
    private final void BC(int x)
    {
      B(x >> 8);
      C(x&0xFF);
    }
   
    public final int BCalt()
    {
      return ((regBalt<<8) | regCalt);
    }

    private final void BCalt(int x)
    {
      regBalt=x >>8;
      regCalt=x&0xFF;
    }

    private final int DE()
    {
      return ((D()<<8) | E());
    }
    
    private final void DE(int x)
    {
      D(x >> 8);
      E(x&0xFF);
    }

    public final int DEalt()
    {
      return ((regDalt<<8) | regEalt);
    }

    private final void DEalt(int x)
    {
      regDalt=x >>8;
      regEalt=x&0xFF;
    }

    /**
     * Reads regH and regL directly rather than through H() and L(); the value is the same.
     */
    private final int HL()
    {
      return ((regH<<8) | regL);
    }

    private final void HL(int x)
    {
      regH=x >>8;
      regL=x&0xFF;
    }

    public final int HLalt()
    {
      return ((regHalt<<8) | regLalt);
    }

    private final void HLalt(int x)
    {
      regHalt=x >>8;
      regLalt=x&0xFF;
    }

    public final int PC() { return regPC; }
    public final void PC(int x){ regPC=x; }

    public final int SP() { return regSP; }
    private final void SP(int x){ regSP=x;}

    public final int IX() { return regIX; }
    private final void IX(int x) { regIX=x; }

    public final int IY() { return regIY; }
    private final void IY(int x) { regIY=x; }

    public final int I() { return regI; }
    private final void I(int i){ regI=i; }

    /**
     * Combines the counted low seven bits with the stored bit 7. Example: regR 0x17F and regR7
     * 0x80 read as 0xFF.
     */
    public final int R() { return ( (regR &0x7F ) | regR7 ); }
    private final int R7() { return regR7; }
    /**
     * Keeps the whole value in regR and bit 7 apart in regR7. Example: after R(0x80) and 0x80
     * increments, regR is 0x100 and R() still reads 0x80.
     */
    private final void R(int r){ regR=(r ); regR7=( r & 0x80 ); }

    /**
     * Each flag has a public getter and a private setter on its flagF slot. inc8 and dec8 write Z
     * through flagF[6] directly, which is the same slot.
     */
    public final boolean F_C() { return flagF[0]; }
    private final void F_C(boolean x) { flagF[0]=x; }

    public final boolean F_N() { return flagF[1]; }
    private final void F_N(boolean x) { flagF[1]=x; }

    public final boolean F_PV() { return flagF[2]; }
    private final void F_PV(boolean x) { flagF[2]=x; }

    public final boolean F_3() { return flagF[3]; }
    private final void F_3(boolean x) { flagF[3]=x; }

    public final boolean F_H() { return flagF[4]; }
    private final void F_H(boolean x) { flagF[4]=x; }

    public final boolean F_5() { return flagF[5]; }
    private final void F_5(boolean x) { flagF[5]=x; } 

    public final boolean F_Z() { return flagF[6]; }
    private final void F_Z(boolean x) { flagF[6]=x; }

    public final boolean F_S() { return flagF[7]; }
    private final void F_S(boolean x) { flagF[7]=x; }

    /**
     * Packs the booleans into a byte on every call; no packed copy is cached. Example: S and C set
     * gives 0x81.
     */
    public final int F()
    {
      return ( 
	    		( F_S() ? F_S : 0) | 
                ( F_Z() ? F_Z : 0) | 
                ( F_5() ? F_5 : 0) |
                ( F_H() ? F_H : 0) |
                ( F_3() ? F_3 : 0) |
                ( F_PV() ? F_PV : 0) |	
                ( F_N() ? F_N : 0) |
                ( F_C() ? F_C : 0) );
    }

    /**
     * Unpacks a byte into the eight booleans. Example: 0xC1 sets S, Z and C and clears the rest.
     */
    private final void F(int x)
    { 
      flagF[7]=((x&F_S)!=0);
      flagF[6]=((x&F_Z)!=0);
      flagF[5]=((x&F_5)!=0);
      flagF[4]=((x&F_H)!=0);
      flagF[3]=((x&F_3)!=0);
      flagF[2]=((x&F_PV)!=0);
      flagF[1]=((x&F_N)!=0);
      flagF[0]=((x&F_C)!=0);
    }

    public final boolean IFF1(){ return ffIFF1; }
    private final void IFF1(boolean f) { ffIFF1=f; }

    public final boolean IFF2() { return ffIFF2; }
    private final void IFF2(boolean f){ ffIFF2=f; }

    public final int IM() { return modoIM; }
    private final void IM(int m){ modoIM=m; }

    /**
     * Clears registers, alternates, flip-flops and the interrupt mode (to IM0). t_estados, frame,
     * pausa and flash are left as they are.
     */
    public void reset()
    {
      PC(0);
      SP(0);
      AF(0);
      AFalt(0);
      BC(0);
      BCalt(0);
      DE(0);
      DEalt(0);
      HL(0);
      HLalt(0);
      IX(0);
      IY(0);
      I(0);
      R(0);
      IFF1(false);
      IFF2(false);
      IM(IM0);

      if( el_ULA != null )
      {
        el_ULA.reset();
      }
    }
    
    public void cargarSNA(int[] datos)
    {
        // Reads the header as byte values, low byte first for each word. The alternate set is
        // loaded first into the main registers and then moved across, so datos[1..8] end up in the
        // alternates and datos[9..14] in the main set.
        I(datos[0]);
        HL( (datos[1]|(datos[2]<<8)) ); 
        DE( (datos[3]|(datos[4]<<8)) ); 
        BC( (datos[5]|(datos[6]<<8)) ); 

    	AF( (datos[7]|(datos[8]<<8)) );
        // exx moves the just-loaded BC, DE and HL into the alternates, and the AF swap on the next
        // line does the same for AF. The main registers are then overwritten from datos[9] on.
        exx();
        int tmp= AF(); AF( AFalt() ); AFalt(tmp);

        HL( (datos[9]|(datos[10]<<8)) ); 
        DE( (datos[11]|(datos[12]<<8)) ); 
        BC( (datos[13]|(datos[14]<<8)) ); 
        IY( (datos[15]|(datos[16]<<8)) ); 
        IX( (datos[17]|(datos[18]<<8)) ); 
    	// Only bit 2 of byte 19 is used, as IFF2. IFF1 copies it once everything else is set.
    	if ((datos[19]&4)!=0) { IFF2(true); } else { IFF2(false); }
    	R(datos[20]); 
        AF( (datos[21]|datos[22]<<8) );
        regSP= (datos[23]|(datos[24]<<8)); 
        IM(datos[25]);
        // Byte 26, which guardarSNA writes from get_borde(), goes to el_ULA as an OUT to port 254
        // at the current t_estados.
        el_ULA.out( 254, datos[26], t_estados, frame );
            
	IFF1(IFF2());
        
    	// Adds 2 to the counted part only. R() still takes bit 7 from the regR7 set by
    	// R(datos[20]). Example: datos[20] 0x7F reads back as 0x01.
    	regR=regR+2;
    	// PC is not in the header; it is popped from the stack, which also raises SP by 2. Memory
    	// must already hold the snapshot image before this call.
    	regPC=pop();
    }

    /**
     * Mirrors cargarSNA. The alternates are swapped into the main registers to be written, then
     * swapped back before the main set is written. A failed write is passed on to the caller,
     * with the registers and SP as they were before the save.
     */
    public void guardarSNA(FileOutputStream ficheroSNA) throws IOException
    {
        // Marks the partial change in force so the catch block can undo it: 1 while the register
        // sets are swapped, 2 while PC is pushed, 0 otherwise.
        int paso= 0;
        try
    	{
    	   exx();
           int tmp= AF(); AF( AFalt() ); AFalt(tmp);
           paso= 1;
           // Bytes are written in cargarSNA's index order, 27 in all: I, the alternate HL, DE and
           // BC low byte first, then the alternate F and A.
           ficheroSNA.write( I() );
           ficheroSNA.write( L() );
           ficheroSNA.write( H() );
           ficheroSNA.write( E() );
           ficheroSNA.write( D() );
           ficheroSNA.write( C() );
           ficheroSNA.write( B() );
           ficheroSNA.write( F() );
           ficheroSNA.write( A() );

           exx();
           tmp= AF(); AF( AFalt() ); AFalt(tmp);
           paso= 0;
           // Main set, then IY and IX low byte first, the IFF2 byte, R, F and A, matching
           // datos[9..22] in the loader.
           ficheroSNA.write( L() );
           ficheroSNA.write( H() );
           ficheroSNA.write( E() );
           ficheroSNA.write( D() );
           ficheroSNA.write( C() );
           ficheroSNA.write( B() );
           ficheroSNA.write( IY()&0xFF );
           ficheroSNA.write( IY()>>8 );
           ficheroSNA.write( IX()&0xFF );
           ficheroSNA.write( IX()>>8 );
           // Writes 4 or 0 so that cargarSNA's test of bit 2 reads IFF2 back.
           if( IFF2() ) { ficheroSNA.write(4); } else { ficheroSNA.write(0);}
           ficheroSNA.write( R() );
           ficheroSNA.write( F() );
           ficheroSNA.write( A() );
                
           // PC is pushed before SP is written, so the saved SP already includes it. SP is then
           // taken back, so the machine goes on with its own SP; the pushed bytes stay below it
           // for the memory dump that follows.
           push( PC() );
           paso= 2;
           ficheroSNA.write( SP()&0xFF );
           ficheroSNA.write( SP()>>8 );
           pop();
           paso= 0;

           // IM and the border byte complete the 27-byte header, indexes 25 and 26.
           ficheroSNA.write( IM() );
           ficheroSNA.write( el_ULA.get_borde() );
        }catch( Exception e ){
           if( paso==1 ) { exx(); int tmp= AF(); AF( AFalt() ); AFalt(tmp); }
           if( paso==2 ) pop();
           throw e;
        }
    }

    public boolean cargarZ80(int[] datos)
    {
        // Loads the header as byte values and returns bit 5 of byte 12 (comprimido); reading
        // memory is left to the caller. PC is taken from bytes 6 and 7 as stored.
        I( datos[10] );
        R( datos[11] );

        HL( (datos[4]|(datos[5]<<8)) );
        DE( (datos[13]|(datos[14]<<8)) );
        BC( (datos[2]|(datos[3]<<8)) );
    	// AF here is stored A first: datos[0] is A and datos[1] is F, unlike the other pairs,
    	// which are low byte first.
    	AF( (datos[1]|(datos[0]<<8)) );

        PC( (datos[6]|(datos[7]<<8)) );
        SP( (datos[8]|(datos[9]<<8)) );
    	int borde=datos[12];
        // A byte 12 of 0xFF is read as 1, so the border bits are 0, bit 7 of R is set, and the
        // returned flag is false.
        if(borde==0xFF) borde=1;
        // Bits 1..3 of byte 12 give the value sent to port 254, and bit 0 becomes bit 7 of R.
        // Example: 0x0B sends 5 and sets R bit 7.
        el_ULA.out( 254, ( borde >>1) & 0x07, t_estados, frame );
    	if( (borde&1)!=0 ) { R( (R()|0x80) ); }
    	boolean comprimido=((borde&0x20)!=0);

        // Swapping AF and running exx brings the alternates into the main registers, so the next
        // four writes land there; the second swap and exx send them back.
        int tmp=AF(); AF(AFalt()); AFalt(tmp);
        exx();

        HL( (datos[19]|(datos[20]<<8))  );
        DE( (datos[17]|(datos[18]<<8))  );
        BC( (datos[15]|(datos[16]<<8))  );
    	AF( (datos[22]|(datos[21]<<8))  );

        tmp=AF(); AF(AFalt()); AFalt(tmp);
        exx();

        IY( (datos[23]|(datos[24]<<8)) );
        IX( (datos[25]|(datos[26]<<8)) );
    	IFF1( (datos[27])!=0 );
    	IFF2( (datos[28])!=0 );
    	// Only the low two bits are kept, so IM can be 0..3. interrupcion sends every mode other
    	// than IM2 to 0x0038.
    	IM( (datos[29] & 0x03) );

      return( comprimido );
    }
  /**
   * Adds one with wrap. pop calls it twice per word and INC SP calls it once.
   */
  private final void SPmas()
  { 
    regSP = (regSP + 1) & 0xffff;
  }

  /**
   * Steps back two in one go, with wrap: SP 0x0001 becomes 0xFFFF. push calls it before writing,
   * so the word lands at the new SP.
   */
  private final void SPmenos()
  { 
    regSP = (regSP - 2) & 0xffff;
 }
  
  /**
   * Example: 0xFFFF wraps to 0x0000. No flags change, matching INC rr.
   */
  private final int inc16( int reg16 )
  {
    return( (reg16+1) & 0xffff);
  }
  
  /**
   * Example: 0x0000 wraps to 0xFFFF. ldi, ldd, cpi and cpd use it to count BC down.
   */
  private final int dec16( int reg16 )
  {
    return( (reg16-1) & 0xffff);
  }
  
  /**
   * PV marks signed overflow, which for +1 only happens from 0x7F; H is the carry out of bit 3. C
   * is left alone. Example: 0x7F gives 0x80 with PV, H and S set and Z clear.
   */
  private final int inc8( int reg8 )
  {
    F_PV( reg8 == 0x7f);
    F_H( (((reg8&0x0f)+1)&0x10)!=0 );	
    ++reg8;
    reg8&=0xFF;
    F_S( (reg8&0x80)!=0 );
    flagF[6]=(reg8 == 0);
    F_N( false );
    return( reg8 );
  }
  
  /**
   * Overflow only occurs going from 0x80; H is a borrow into bit 4, true when the low nibble was
   * 0. Example: 0x10 gives 0x0F with H set, because (0 - 1) & 0x10 is nonzero.
   */
  private final int dec8( int reg8 )
  {
    F_PV( reg8 == 0x80);
    F_H( (((reg8&0x0f)-1)&0x10)!=0 );
    --reg8;
    reg8&=0xFF;
    F_S( (reg8&0x80)!=0 );
    flagF[6]=(reg8 == 0);
    F_N( true );
    return( reg8 );
  }

  /**
   * Bit 7 goes to both C and bit 0. S, Z and PV are left as they were, unlike the CB form rlc.
   * Example: A 0x81 becomes 0x03 with C set.
   */
  private final void rlc_A()
  {
    F_C((A() & 0x80)!=0);
    A( ((A()<<1)|((A()&0x80)>>7))&0xff);
    F_H(false);
    F_N(false);
  }
  
  /**
   * Same rotation as rlc_A, with S, Z and PV set from the result. Example: 0x80 gives 0x01 with C
   * set and PV false, since one bit is odd parity.
   */
  private final int rlc(int rlc_i)
  {
    F_C((rlc_i&0x80)!=0);
    rlc_i=((rlc_i<<1)|((rlc_i&0x80)>>7))&0xff;
  
    F_PV(paridad(rlc_i));
    F_S((rlc_i&0x80)!=0);
    F_Z(rlc_i ==0);
    F_H(false);
    F_N(false);
    return(rlc_i);
  }
  
  /**
   * The old C is saved before C takes bit 7, then it enters bit 0. Example: A 0x80 with C clear
   * gives 0x00 with C set; Z is not touched.
   */
  private final void rl_A()
  {
    boolean F_FLS= F_C();
    F_C((A() & 0x80)!=0);
    A( ((A()<<1)|(F_FLS?1:0))&0xff);
    F_H(false);
    F_N(false);
  }

  /**
   * Nine-bit rotate through C with full flags. Example: 0x40 with C set gives 0x81 with C clear
   * and S set.
   */
  private final int rl(int rl_i)
  {
    boolean F_FLS= F_C();
    F_C((rl_i&0x80)!=0);
  rl_i=((rl_i<<1)|(F_FLS?1:0))&0xff;
    F_PV(paridad(rl_i));
    F_S((rl_i&0x80)!=0);
    F_Z(rl_i ==0);
    F_H(false);
    F_N(false);
    return(rl_i);
  }


    //******************************************************************************
    private final int sla(int xx) {
        // Shifts left with 0 entering bit 0; the & 0xFF drops bit 8 after it has been copied to C.
        // Example: 0xC0 gives 0x80 with C and S set.
        F_C((xx & 0x80) != 0);
        xx = xx << 1 & 0xFF;
        F_PV(paridad(xx));
        F_S((xx & 0x80) != 0);
        F_Z((xx == 0));
        F_H(false);
        F_N(false);
        return xx;
    }
    //******************************************************************************

    private final int sll(int xx) {
        // Like sla, but bit 0 is forced to 1, so the result is never zero. Example: 0x80 gives
        // 0x01 with C set.
        F_C((xx & 0x80) != 0);
        xx = (xx << 1 | 0x01) & 0xFF;
        F_PV(paridad(xx));
        F_S((xx & 0x80) != 0);
        F_Z((xx == 0));
        F_H(false);
        F_N(false);
        return xx;
    }
    //******************************************************************************

    private final void rrc_A() {
        // Bit 0 goes to C and to bit 7; S, Z and PV stay. Example: A 0x01 becomes 0x80 with C set.
        F_C((A() & 0x01) != 0);
        A((A() >> 1 | ((A() & 0x01) != 0 ? 0x80 : 0)) & 0xFF);
        F_H(false);
        F_N(false);
    }
    //******************************************************************************

    private final int rrc(int xx) {
        // Example: 0x02 gives 0x01 with C clear and PV false.
        F_C((xx & 0x01) != 0);
        xx = (xx >> 1 | ((xx & 0x01) != 0 ? 0x80 : 0)) & 0xFF;
        F_PV(paridad(xx));
        F_S((xx & 0x80) != 0);
        F_Z((xx == 0));
        F_H(false);
        F_N(false);
        return xx;
    }
    //******************************************************************************

    private final void rr_A() {
        // C is read before it is overwritten and becomes bit 7. Example: A 0x01 with C clear gives
        // 0x00 with C set.
        boolean carry = F_C();

        F_C((A() & 0x01) != 0);
        A((A() >> 1 | (carry ? 0x80 : 0)) & 0xFF);
        F_H(false);
        F_N(false);
    }
    //******************************************************************************

    private final int rr(int xx) {
        // Example: 0x00 with C set gives 0x80 with S set and C clear.
        boolean carry = F_C();

        F_C((xx & 0x01) != 0);
        xx = (xx >> 1 | (carry ? 0x80 : 0)) & 0xFF;
        F_PV(paridad(xx));
        F_S((xx & 0x80) != 0);
        F_Z((xx == 0));
        F_H(false);
        F_N(false);
        return xx;
    }
    //******************************************************************************

    private final void rrd() {
        // aPrevio keeps A because the memory write needs A's old low nibble after A has changed. A
        // takes (HL)'s low nibble, and (HL) becomes A's old low nibble over its own old high
        // nibble. Example: A 0x12 and (HL) 0x34 give A 0x14 and (HL) 0x23. C is unchanged.
        int aPrevio = A();

        A((A() & 0xF0 | laMemoria.leeB(HL()) & 0x0F) & 0xFF);
        laMemoria.pokeB(HL(), (laMemoria.leeB(HL()) >> 4 | aPrevio << 4) & 0xFF, el_ULA);
        F_PV(paridad(A()));
        F_S((A() & 0x80) != 0);
        F_Z(A() == 0);
        F_H(false);
        F_N(false);
    }
    //******************************************************************************

    private final void rld() {
        // The nibbles move the other way. Example: A 0x12 and (HL) 0x34 give A 0x13 and (HL) 0x42;
        // PV is the parity of the new A.
        int aPrevio = A();

        A((A() & 0xF0 | laMemoria.leeB(HL()) >> 4) & 0xFF);
        laMemoria.pokeB(HL(), (laMemoria.leeB(HL()) << 4 | aPrevio & 0x0F) & 0xFF, el_ULA);
        F_PV(paridad(A()));
        F_S((A() & 0x80) != 0);
        F_Z(A() == 0);
        F_H(false);
        F_N(false);
    }

//******************************************************************************
    private final int sra(int xx) {
        // Bit 7 is kept, so the sign survives. Example: 0x81 gives 0xC0 with C and S set.
        F_C((xx & 0x01) != 0);
        xx = xx >> 1 | xx & 0x80;
        F_PV(paridad(xx));
        F_S((xx & 0x80) != 0);
        F_Z(xx == 0);
        F_H(false);
        F_N(false);
        return xx;
    }
    //******************************************************************************

    private final int srl(int xx) {
        // 0 enters bit 7, so S always ends clear. Example: 0x01 gives 0x00 with C and Z set.
        F_C((xx & 0x01) != 0);
        xx = xx >> 1;
        F_PV(paridad(xx));
        F_S((xx & 0x80) != 0);
        F_Z(xx == 0);
        F_H(false);
        F_N(false);
        return xx;
    }
    //******************************************************************************

    private final int add16(int xy, int mn) {
        // Addition binds tighter than &, so C is bit 16 of the full sum and H the carry out of bit
        // 11; S, Z and PV stay. Example: 0x0FFF + 0x0001 gives 0x1000 with H set and C clear.
        F_C((xy + mn & 0x10000) != 0);
        F_H(((xy & 0x0FFF) + (mn & 0x0FFF) & 0x1000) != 0);
        F_N(false);
        return xy + mn & 0xFFFF;
    }
    //******************************************************************************

    private final void add(int n) {
        // A() is still the old value in the flag lines, because A(s) comes last. Overflow needs
        // equal operand signs, which (A ^ ~n) has in bit 7, and a result whose sign differs from
        // A. Example: 0x7F + 0x01 gives 0x80 with PV, H and S set.
        int s = A() + n;

        F_C((s & 0x100) != 0);
        s &= 0xFF;
        F_H(((n & 0x0F) + (A() & 0x0F) & 0x10) != 0);
        F_PV(((A() ^ ~n) & (A() ^ s) & 0x80) != 0);
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(false);
        A(s);
    }
    //******************************************************************************

    private final void adc(int n) {
        // The incoming carry is read once, before F_C is overwritten, and feeds both the sum and
        // the half-carry. Example: A 0xFF, n 0x00, C set give 0x00 with C, H and Z set and PV
        // clear.
        int carry = F_C() ? 1 : 0;
        int a = A();
        int s = a + n + carry;

        F_C((s & 0x100) != 0);
        s &= 0xFF;
        F_H(((n & 0x0F) + (A() & 0x0F) + carry & 0x10) != 0);
        F_PV(((A() ^ ~n) & (A() ^ s) & 0x80) != 0);
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(false);
        A(s);
    }
    //******************************************************************************

    private final void adc16(int ss) {
        // The 16-bit form sets all flags: H from bit 11, PV and S from bit 15. Example: HL 0x7FFF
        // plus 0 with C set gives 0x8000 with PV, S and H set.
        int carry = F_C() ? 1 : 0;
        int hl = HL();
        int s = hl + ss + carry;

        F_C((s & 0x10000) != 0);
        s &= 0xFFFF;
        F_H(((ss & 0x0FFF) + (HL() & 0x0FFF) + carry & 0x1000) != 0);
        F_PV(((HL() ^ ~ss) & (HL() ^ s) & 0x8000) != 0);
        F_S((s & 0x8000) != 0);
        F_Z(s == 0);
        F_N(false);
        HL(s);
    }
    //******************************************************************************

    private final void sub(int n) {
        // A borrow leaves s negative, and bit 8 of that two's-complement int is then set, which is
        // how C is read. Example: 0x00 - 0x01 gives 0xFF with C, H, S and N set and PV clear.
        int s = A() - n;

        F_C((s & 0x100) != 0);
        s &= 0xFF;
        F_H(((A() & 0x0F) - (n & 0x0F) & 0x10) != 0);
        F_PV(((A() ^ n) & (A() ^ s) & 0x80) != 0);
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(true);
        A(s);
    }
    //******************************************************************************

    private final void sbc(int n) {
        // Example: A 0x00, n 0x00 with C set give 0xFF with C, H and S set.
        int carry = F_C() ? 1 : 0;
        int a = A();
        int s = a - n - carry;

        F_C((s & 0x100) != 0);
        s &= 0xFF;
        F_H(((A() & 0x0F) - (n & 0x0F) - carry & 0x10) != 0);
        F_PV(((A() ^ n) & (A() ^ s) & 0x80) != 0);
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(true);
        A(s);
    }
    //******************************************************************************

    private final void sbc16(int ss) {
        // hl holds the old value for H, while PV reads HL() before HL(s) stores. Example: SBC
        // HL,HL with C set gives 0xFFFF with C and S set.
        int carry = F_C() ? 1 : 0;
        int hl = HL();
        int s = hl - ss - carry;

        F_C((s & 0x10000) != 0);
        s &= 0xFFFF;
        F_H(((hl & 0x0FFF) - (ss & 0x0FFF) - carry & 0x1000) != 0);
        F_PV(((HL() ^ ss) & (HL() ^ s) & 0x8000) != 0);
        F_S((s & 0x8000) != 0);
        F_Z(s == 0);
        F_N(true);
        HL(s);
    }
    //******************************************************************************

    private final void and(int n) {
        // H is set and C and N are cleared, whatever the operands. Example: 0xF0 AND 0x0F gives 0
        // with Z and PV set, since 0 has even parity.
        int s = A() & n & 0xFF;

        F_PV(paridad(s));
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(false);
        F_C(false);
        F_H(true);
        A(s);
    }
    //******************************************************************************

    private final void xor(int n) {
        // XOR A clears A and leaves Z and PV set with H and C clear.
        int s = (A() ^ n) & 0xFF;

        F_PV(paridad(s));
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(false);
        F_C(false);
        F_H(false);
        A(s);
    }
    //******************************************************************************

    private final void or(int n) {
        // Example: 0x01 OR 0x02 gives 0x03 with PV set, since two bits are even parity.
        int s = (A() | n) & 0xFF;

        F_PV(paridad(s));
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(false);
        F_C(false);
        F_H(false);
        A(s);
    }
    //******************************************************************************

    private final void cp(int n) {
        // Same flags as sub, but A is not written back. Precedence makes a - n & 0xFF mean (a - n)
        // & 0xFF. Example: A 0x10 against 0x20 gives C and S set and Z clear.
        int a = A();
        F_S((a - n & 0xFF & 0x80) != 0);
        F_Z((a - n & 0xFF) == 0);
        F_N(true);
        F_C((a - n & 0x100) != 0);
        F_H(((a & 0x0F) - (n & 0x0F) & 0x10) != 0);
        F_PV(((a ^ n) & (a ^ a - n & 0xFF) & 0x80) != 0);
    }
    //******************************************************************************

    private final int pop() {
        // Reads the word at SP through leeW, then raises SP by 2 with two SPmas calls. Example: SP
        // 0xFFFE leaves SP 0x0000.
        int dato = laMemoria.leeW(regSP & 0xFFFF);

        SPmas();
        SPmas();
        return dato;
    }
    //******************************************************************************

    private final void push(int nn) {
        // SP moves first, so push and pop use the same two bytes. Example: SP 0x8000 writes at
        // 0x7FFE.
        SPmenos();
        laMemoria.pokeW(regSP, nn, el_ULA);
    }
    //******************************************************************************

    private final void ldi() {
        // PV reports whether BC is still non-zero, and LDIR tests BC to repeat. A starting BC of 0
        // wraps to 0xFFFF, so LDIR then copies 65536 bytes.
        laMemoria.pokeB(DE(), laMemoria.leeB(HL()), el_ULA);
        DE(inc16(DE()));
        HL(inc16(HL()));
        BC(dec16(BC()));
        F_PV(BC() != 0);
        F_H(false);
        F_N(false);
    }
    //******************************************************************************

    private final void ldd() {
        // Same as ldi, but DE and HL count down.
        laMemoria.pokeB(DE(), laMemoria.leeB(HL()), el_ULA);
        DE(dec16(DE()));
        HL(dec16(HL()));
        BC(dec16(BC()));
        F_PV(BC() != 0);
        F_H(false);
        F_N(false);
    }
    //******************************************************************************

    private final int cpi() {
        // s is the raw difference, not masked, so it ranges over -255..255. S reads its bit 7, and
        // Z is set when A equals (HL). C is left alone. CPIR uses the returned s.
        int s = A() - laMemoria.leeB(HL());

        F_H(((A() & 0x0F) - (laMemoria.leeB(HL()) & 0x0F) & 0x10) != 0);
        F_S((s & 0x80) != 0);
        HL(inc16(HL()));
        BC(dec16(BC()));
        F_PV(BC() != 0);
        F_Z(s == 0);
        F_N(true);
        return s;
    }
    //******************************************************************************

    private final int cpd() {
        // Same as cpi, with HL counting down. CPDR uses the returned difference.
        int s = A() - laMemoria.leeB(HL());

        F_H(((A() & 0x0F) - (laMemoria.leeB(HL()) & 0x0F) & 0x10) != 0);
        F_S((s & 0x80) != 0);
        HL(dec16(HL()));
        BC(dec16(BC()));
        F_PV(BC() != 0);
        F_Z(s == 0);
        F_N(true);
        return s;
    }
    //******************************************************************************

    private final void exx() {
        // AF is not part of this swap, so the loaders and guardarSNA pair exx with a separate AF
        // swap.
        int tmp = BC();
        BC(BCalt());
        BCalt(tmp);

        tmp = DE();
        DE(DEalt());
        DEalt(tmp);

        tmp = HL();
        HL(HLalt());
        HLalt(tmp);
    }
    //******************************************************************************

    private final void daa() {
        // Builds a correction of 0x06 for the low digit and 0x60 for the high digit, then adds or
        // subtracts it according to N. After that, C becomes cy and PV, S and Z are recomputed.
        // Example: A 0x0A after adding 9 and 1, with H and N clear, gets 0x06 and becomes 0x10
        // with C clear.
        int sum = 0x00;
        boolean cy = false;

        if (F_H() || (A() & 0x0F) > 0x09) {
            sum |= 0x06;
        }
        if (F_C() || A() > 0x9F || A() > 0x8F && (A() & 0x0F) > 0x09) {
            sum |= 0x60;
        }
        // cy also becomes true when C was already set, so a carry from the earlier addition is
        // kept.
        if (A() > 0x99) {
            cy = true;
        }
        if (F_C()) {
            cy = true;
        }

        // add or sub sets H, and H is not overwritten afterwards.
        if (F_N()) {
            sub(sum);
        } else {
            add(sum);
        }
        F_C(cy);
        F_PV(paridad(A()));
        F_S((A() & 0x80) != 0);
        F_Z(A() == 0);
    }
    //******************************************************************************

    private final void bit(int mask, int n) {
        // mask holds the single bit under test. Z is set when that bit is 0; C, S and PV stay.
        // Example: mask 0x80 with 0x7F sets Z.
        F_Z((mask & n) == 0);
        F_H(true);
        F_N(false);
    }
    //******************************************************************************

    private final int res(int bit, int n) {
        // bit is a mask, not a bit number: res(0x04, 0xFF) gives 0xFB. No flags change.
        return n & ~bit;
    }
    //******************************************************************************

    private final int set(int bit, int n) {
        // Also takes a mask: set(0x80, 0x01) gives 0x81. No flags change.
        return n | bit;
    }
    //******************************************************************************

    private final int in_b() {
        // Reads port BC through el_ULA. S, Z and PV come from the value, N and H are cleared, and
        // C stays.
        int dato = el_ULA.in(BC());

        // One extra T-state is charged when bit 0 of C is 0, on top of the calling case's 12.
        if ((BC() & 0x0001) == 0) {
            t_estados++;
        }
        F_S((dato & 0x80) != 0);
        F_PV(paridad(dato));
        F_Z(dato == 0);
        F_N(false);
        F_H(false);
        return dato;
    }
    // ******************************************************************************

    public final void interrupcion() {
        // Called by ejecuta at frame end. It does nothing, and costs nothing, while IFF1 is clear.
        // Otherwise it clears both flip-flops, pushes PC and jumps.
        if (IFF1()) {
            // PC parked on a HALT opcode is stepped past first, so the return lands after it. The
            // HALT case keeps PC on the opcode until then.
            if (laMemoria.leeB(regPC) == 0x76) { //HALT
                regPC = regPC + 1 & 0xFFFF;
            }
            IFF1(false);
            IFF2(false);

            push(regPC);
            if (IM() == IM2) {
                t_estados += 19;
                // IM2 takes the handler address from memory. Example: I 0xFE reads the word at
                // 0xFEFF.
                regPC = laMemoria.leeW((I() << 8) | 0xFF);
            } else {
                t_estados += 13;
                regPC = 0x0038;
            }
        }
    }
    //******************************************************************************
    public void nmi(){
        // Runs whatever IFF1 says. IFF1 is saved into IFF2 before it is cleared, so RETN can
        // restore it. A HALT is stepped past as in interrupcion, then PC is pushed and set to
        // 0x66.
        t_estados += 15;
        IFF2(IFF1());
        IFF1(false);
        if (laMemoria.leeB(regPC) == 0x76) { //HALT
            regPC = regPC + 1 & 0xFFFF;
        }
        push(regPC);
        regPC = 0x66;
    }
    //*****************************************************************************

    public final int estados() {
        return t_estados;
    }
    //******************************************************************************

    public final int code(){
        // Returns the opcode at PC without advancing or counting T-states.
        return laMemoria.leeB(regPC);
}
 //******************************************************************************
   
    public final void Ajuste_estados(int ciclos){
        // Called with limite at frame end. Values past the limit remain as the start of the next
        // frame.
        t_estados -= ciclos;
    }
     //******************************************************************************
   
    public final void set_frame(int Num_Cpu_Cycles_Per_Frame){
        // Changes only the value given to el_ULA and the trap test; ejecuta's limite is a separate
        // argument.
        frame = Num_Cpu_Cycles_Per_Frame;
    }
    //******************************************************************************
    
    public final void pausa(boolean estado){
        // Read by ejecuta only when deciding whether to paint.
        pausa = estado;
    }
    //******************************************************************************
    public final boolean pausa(){
        return pausa;
    }
    //******************************************************************************

  // MÉTODOS
  public final void ejecuta(int limite, int cuadros) {
    // Runs cuadros frames. Each frame executes whole instructions while t_estados is below limite,
    // so the last instruction can run past it. Every pass fetches at PC, steps PC, dispatches,
    // checks the tape traps and reports resta to el_ULA.
    int aux;
    int cuadro;
    for(cuadro=0; cuadro<cuadros; cuadro++) {
      while(t_estados<limite) {
        // One count per opcode fetch; the CB, DD, ED and FD handlers add one more for their second
        // byte.
        regR++; // contador de refresco
        codigo=laMemoria.leeB(regPC);
        // resta is measured from here, so it includes the prefix handlers' costs.
        anterior=t_estados;
        // When a case runs, PC already points at its first operand byte, so immediates are read at
        // regPC and then stepped over.
        regPC=((regPC+1) & 0x0000ffff); // avanzamos tras leer el código de operación
        switch(codigo) {

// Bloque 0x:

// 00 NOP
          case 0x00:
            // The fetch adds nothing, so each case's number is the full cost of its opcode.
            t_estados+=4;
          break;

// 01 LD BC,nn
          case 0x01:
            // leeW reads the operand word at PC. PC then steps over the two bytes one at a time,
            // each step wrapping at 0xFFFF.
            BC(laMemoria.leeW(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=10;
          break;

// 02 LD (BC),A
          case 0x02:
            // The write goes through pokeB with el_ULA, like every memory store in these cases.
            laMemoria.pokeB(BC(),A(),el_ULA);
            t_estados+=7;
          break;

// 03 INC BC
          case 0x03:
            // 16-bit increments change no flags, unlike inc8 below.
            BC(inc16(BC()));
            t_estados+=6;
          break;

// 04 INC B
          case 0x04:
            // inc8 returns the new byte and sets S, Z, H, PV and N, leaving C.
            B(inc8(B()));
            t_estados+=4;
          break;

// 05 DEC B
          case 0x05:
            B(dec8(B()));
            t_estados+=4;
          break;

// 06 LD B,n
          case 0x06:
            B(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 07 RLCA
          case 0x07:
            // The A-only rotates leave S, Z and PV unchanged.
            rlc_A();
            t_estados+=4;
          break;

// 08 EX AF,AF'
          case 0x08:
          // Going through AF() and AF(int) packs the booleans into flagFalt and unpacks the old
          // byte into flagF.
          aux=AF();
          AF(AFalt());
          AFalt(aux);
          t_estados+=4;
          break;

// 09 ADD HL,BC
          case 0x09:
            // add16 sets C and H only; S, Z and PV keep their values.
            HL(add16(HL(),BC()));
            t_estados+=11;
          break;

// 0A LD A,(BC)
          case 0x0A:
            A(laMemoria.leeB(BC()));
            t_estados+=7;
          break;

// 0B DEC BC
          case 0x0B:
            BC(dec16(BC()));
            t_estados+=6;
          break;

// 0C INC C
          case 0x0C:
            C(inc8(C()));
            t_estados+=4;
          break;

// 0D DEC C
          case 0x0D:
            C(dec8(C()));
            t_estados+=4;
          break;

// 0E LD C,n
          case 0x0E:
            C(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 0F RRCA
          case 0x0F:
            rrc_A();
            t_estados+=4;
          break;

// Bloque 1x:
// 10 DJNZ d
          case 0x10:
            // B is decremented and masked to 8 bits, so B 0 becomes 0xFF and the loop runs 256
            // times.
            aux=B();
            aux--;

            B(aux & 0x000000ff);

// se decrementa el registro B y si es 0 no se salta; si es distinto de cero se modifica el puntero de programa
            if (B()!=0) {
              // The byte cast sign-extends, giving backward jumps. The offset is added while PC is
              // still on the displacement byte.
              byte desplazamiento=(byte)laMemoria.leeB(regPC);
              regPC=((regPC + desplazamiento) & 0x0000ffff);
              t_estados+=5;
            }
              // This step runs on both paths: it skips the displacement when not jumping, and
              // makes the target relative to the next instruction when jumping. Costs are 13 taken
              // and 8 not taken. Example: d 0xFE loops back to the DJNZ opcode.
              regPC=((regPC+1) & 0x0000ffff); // saltamos el byte de desplazamiento
              t_estados+=8;
          break;

// 11 LD DE,nn
          case 0x11:
            DE(laMemoria.leeW(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=10;
          break;

// 12 LD (DE),A
          case 0x12:
            laMemoria.pokeB(DE(),A(),el_ULA);
            t_estados+=7;
          break;

// 13 INC DE
          case 0x13:
            DE(inc16(DE()));
            t_estados+=6;
          break;

// 14 INC D
          case 0x14:
            D(inc8(D()));
            t_estados+=4;
          break;

// 15 DEC D
          case 0x15:
            D(dec8(D()));
            t_estados+=4;
          break;

// 16 LD D,n
          case 0x16:
            D(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 17 RLA rotar con carry
          case 0x17:
            rl_A();
            t_estados+=4;
          break;

// 18 JR d
          case 0x18:
            // Same order as DJNZ: offset first, then one more, so d 0 continues at the next
            // instruction.
            byte desplazamiento=(byte)laMemoria.leeB(regPC);
            regPC=((regPC + desplazamiento) & 0x0000ffff);
            regPC=((regPC + 1) & 0x0000ffff);
            t_estados+=12;
          break;

// 19 ADD HL,DE
          case 0x19:
            HL(add16(HL(),DE()));
            t_estados+=11;
          break;

// 1A LD A,(DE)
          case 0x1A:
            A(laMemoria.leeB(DE()));
            t_estados+=7;
          break;

// 1B DEC DE
          case 0x1B:
            DE(dec16(DE()));
            t_estados+=6;
          break;

// 1C INC E
          case 0x1C:
            E(inc8(E()));
            t_estados+=4;
          break;

// 1D DEC E
          case 0x1D:
            E(dec8(E()));
            t_estados+=4;
          break;

// 1E LD E,n
          case 0x1E:
            E(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 1F RRA girar con carry
          case 0x1F:
            rr_A();
            t_estados+=4;
          break;

// Bloque 2x:
// 20 JR NZ,d
          case 0x20:
            // PC moves past the displacement first, then the offset is added, which gives the same
            // target as JR. desplazamiento is the local declared in case 0x18, shared across the
            // switch.
            desplazamiento=(byte)laMemoria.leeB(regPC);
            regPC=((regPC+1) & 0x0000ffff);
            if(!(F_Z())) { // salta sólo si el flag Z no está activo
              regPC=((regPC+desplazamiento) & 0x0000ffff);
              t_estados+=12;
            } else {
              t_estados+=7;
            }
          break;

// 21 LD HL,nn
          case 0x21:
            // Loads of register pairs from immediates change no flags.
            HL(laMemoria.leeW(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=10;
          break;

// 22 LD (nn),HL
          case 0x22:
            // The address is read at PC and HL is stored there through pokeW. PC then steps over
            // the two address bytes.
            laMemoria.pokeW(laMemoria.leeW(regPC),HL(),el_ULA);
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=16;
          break;

// 23 INC HL
          case 0x23:
            HL(inc16(HL()));
            t_estados+=6;
          break;

// 24 INC H
          case 0x24:
            H(inc8(H()));
            t_estados+=4;
          break;

// 25 DEC H
          case 0x25:
            H(dec8(H()));
            t_estados+=4;
          break;

// 26 LD H,n
          case 0x26:
            H(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 27 DAA
          case 0x27:
            // daa sets all the flags it needs, using H, C and N left by the previous arithmetic.
            daa();
            t_estados+=4;
          break;

// 28 JR Z,d
          case 0x28:
            desplazamiento=(byte)laMemoria.leeB(regPC);
            regPC=((regPC+1) & 0x0000ffff);
            if(F_Z()) {
              regPC=((regPC+desplazamiento) & 0x0000ffff);
              t_estados+=12;
            } else {
              t_estados+=7;
            }
          break;

// 29 ADD HL,HL
          case 0x29:
            HL(add16(HL(),HL()));
            t_estados+=11;
          break;

// 2A LD HL,(nn)
          case 0x2A:
            // Two reads: the address from the operand, then the word stored at that address.
            HL(laMemoria.leeW(laMemoria.leeW(regPC)));
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=16;
          break;

// 2B DEC HL
          case 0x2B:
            HL(dec16(HL()));
            t_estados+=6;
          break;

// 2C INC L
          case 0x2C:
            L(inc8(L()));
            t_estados+=4;
          break;

// 2D DEC L
          case 0x2D:
            L(dec8(L()));
            t_estados+=4;
          break;

// 2E LD L,n
          case 0x2E:
            L(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 2F CPL complemento
          case 0x2F:
            // XOR with 0xFF inverts A; only H and N change.
            A(A() ^ 0xff);
            F_H(true);
            F_N(true);
            t_estados+=4;
          break;

// Bloque 3x:
// 30 JR NC,d
          case 0x30:
            desplazamiento=(byte)laMemoria.leeB(regPC);
            regPC=((regPC+1) & 0x0000ffff);
            if(!(F_C())) {
              regPC=((regPC+desplazamiento) & 0x0000ffff);
              t_estados+=12;
            } else {
              t_estados+=7;
            }
          break;

// 31 LD SP,nn
          case 0x31:
            // SP is set directly and no flags change.
            regSP=laMemoria.leeW(regPC);
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=10;
          break;

// 32 LD (nn),A
          case 0x32:
            laMemoria.pokeB(laMemoria.leeW(regPC),A(),el_ULA);
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=13;
          break;

// 33 INC SP
          case 0x33:
            // INC SP uses SPmas, which adds one. DEC SP below uses dec16, because SPmenos steps by
            // two.
            SPmas();
            t_estados+=6;
          break;

// 34 INC (HL)
          case 0x34:
            // The byte is read, passed through inc8 for its flags and written back at the same HL.
            laMemoria.pokeB(HL(),inc8(laMemoria.leeB(HL())),el_ULA);
            t_estados+=11;
          break;

// 35 DEC (HL)
          case 0x35:
            laMemoria.pokeB(HL(),dec8(laMemoria.leeB(HL())),el_ULA);
            t_estados+=11;
          break;

// 36 LD (HL),n
          case 0x36:
            // n is read at PC, stored at HL, then PC steps past it.
            laMemoria.pokeB(HL(),laMemoria.leeB(regPC),el_ULA);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=10;
          break;

// 37 SCF
          case 0x37:
            // C is set, H and N are cleared, and the rest stay.
            F_H(false);
            F_N(false);
            F_C(true);
            t_estados+=4;
          break;

// 38 JR C,d
          case 0x38:
            desplazamiento=(byte)laMemoria.leeB(regPC);
            regPC=((regPC+1) & 0x0000ffff);
            if(F_C()) {
              regPC=((regPC+desplazamiento) & 0x0000ffff);
              t_estados+=12;
            } else {
              t_estados+=7;
            }
          break;

// 39 ADD HL,SP
          case 0x39:
            // ADD HL,SP uses regSP directly; add16 sets only C and H.
            HL(add16(HL(),regSP));
            t_estados+=11;
          break;

// 3A LD A,(nn)
          case 0x3A:
            A(laMemoria.leeB((laMemoria.leeW(regPC))));
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=13;
          break;

// 3B DEC SP
          case 0x3B:
            // dec16 wraps: SP 0x0000 becomes 0xFFFF.
            regSP=dec16(regSP);
            t_estados+=6;
          break;

// 3C INC A
          case 0x3C:
            A(inc8(A()));
            t_estados+=4;
          break;

// 3D DEC A
          case 0x3D:
            A(dec8(A()));
            t_estados+=4;
          break;

// 3E LD A,n
          case 0x3E:
            A(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 3F CCF
          case 0x3F:
            // H takes the old carry before C is inverted, so these two lines must stay in this
            // order.
            F_N(false);
            F_H(F_C());
            F_C(!F_C());
            t_estados+=4;
          break;

// Bloque LD r,r'
// 40 LD B,B
          case 0x40:
            // Register-to-register loads copy the value and cost 4 T-states; same-register forms
            // only spend time.
            B(B());
            t_estados+=4;
          break;

// 41 LD B,C
          case 0x41:
            B(C());
            t_estados+=4;
          break;

// 42 LD B,D
          case 0x42:
            B(D());
            t_estados+=4;
          break;

// 43 LD B,E
          case 0x43:
            B(E());
            t_estados+=4;
          break;

// 44 LD B,H
          case 0x44:
            B(H());
            t_estados+=4;
          break;

// 45 LD B,L
          case 0x45:
            B(L());
            t_estados+=4;
          break;

// 46 LD B,(HL)
          case 0x46:
            // Loads through (HL) cost 7 because of the memory read.
            B(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 47 LD B,A
          case 0x47:
            B(A());
            t_estados+=4;
          break;

// 48 LD C,B
          case 0x48:
            C(B());
            t_estados+=4;
          break;

// 49 LD C,C
          case 0x49:
            C(C());
            t_estados+=4;
          break;

// 4A LD C,D
          case 0x4A:
            C(D());
            t_estados+=4;
          break;

// 4B LD C,E
          case 0x4B:
            C(E());
            t_estados+=4;
          break;

// 4C LD C,H
          case 0x4C:
            C(H());
            t_estados+=4;
          break;

// 4D LD C,L
          case 0x4D:
            C(L());
            t_estados+=4;
          break;

// 4E LD C,(HL)
          case 0x4E:
            C(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 4F LD C,A
          case 0x4F:
            C(A());
            t_estados+=4;
          break;

// 50 LD D,B
          case 0x50:
            D(B());
            t_estados+=4;
          break;

// 51 LD D,C
          case 0x51:
            D(C());
            t_estados+=4;
          break;

// 52 LD D,D
          case 0x52:
            D(D());
            t_estados+=4;
          break;

// 53 LD D,E
          case 0x53:
            D(E());
            t_estados+=4;
          break;

// 54 LD D,H
          case 0x54:
            D(H());
            t_estados+=4;
          break;

// 55 LD D,L
          case 0x55:
            D(L());
            t_estados+=4;
          break;

// 56 LD D,(HL)
          case 0x56:
            D(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 57 LD D,A
          case 0x57:
            D(A());
            t_estados+=4;
          break;

// 58 LD E,B
          case 0x58:
            E(B());
            t_estados+=4;
          break;

// 59 LD E,C
          case 0x59:
            E(C());
            t_estados+=4;
          break;

// 5A LD E,D
          case 0x5A:
            E(D());
            t_estados+=4;
          break;

// 5B LD E,E
          case 0x5B:
            E(E());
            t_estados+=4;
          break;

// 5C LD E,H
          case 0x5C:
            E(H());
            t_estados+=4;
          break;

// 5D LD E,L
          case 0x5D:
            E(L());
            t_estados+=4;
          break;

// 5E LD E,(HL)
          case 0x5E:
            E(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 5F LD E,A
          case 0x5F:
            E(A());
            t_estados+=4;
          break;


// 60 LD H,B
          case 0x60:
            H(B());
            t_estados+=4;
          break;

// 61 LD H,C
          case 0x61:
            H(C());
            t_estados+=4;
          break;

// 62 LD H,D
          case 0x62:
            H(D());
            t_estados+=4;
          break;

// 63 LD H,E
          case 0x63:
            H(E());
            t_estados+=4;
          break;

// 64 LD H,H
          case 0x64:
            H(H());
            t_estados+=4;
          break;

// 65 LD H,L
          case 0x65:
            H(L());
            t_estados+=4;
          break;

// 66 LD H,(HL)
          case 0x66:
            H(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 67 LD H,A
          case 0x67:
            H(A());
            t_estados+=4;
          break;

// 68 LD L,B
          case 0x68:
            L(B());
            t_estados+=4;
          break;

// 69 LD L,C
          case 0x69:
            L(C());
            t_estados+=4;
          break;

// 6A LD L,D
          case 0x6A:
            L(D());
            t_estados+=4;
          break;

// 6B LD L,E
          case 0x6B:
            L(E());
            t_estados+=4;
          break;

// 6C LD L,H
          case 0x6C:
            L(H());
            t_estados+=4;
          break;

// 6D LD L,L
          case 0x6D:
            L(L());
            t_estados+=4;
          break;

// 6E LD L,(HL)
          case 0x6E:
            L(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 6F LD L,A
          case 0x6F:
            L(A());
            t_estados+=4;
          break;

// 70 LD (HL),B
          case 0x70:
            // Stores from a register to (HL) cost 7 and change no flags.
            laMemoria.pokeB(HL(),B(),el_ULA);
            t_estados+=7;
          break;

// 71 LD (HL),C
          case 0x71:
            laMemoria.pokeB(HL(),C(),el_ULA);
            t_estados+=7;
          break;

// 72 LD (HL),D
          case 0x72:
            laMemoria.pokeB(HL(),D(),el_ULA);
            t_estados+=7;
          break;

// 73 LD (HL),E
          case 0x73:
            laMemoria.pokeB(HL(),E(),el_ULA);
            t_estados+=7;
          break;

// 74 LD (HL),H
          case 0x74:
            laMemoria.pokeB(HL(),H(),el_ULA);
            t_estados+=7;
          break;

// 75 LD (HL),L
          case 0x75:
            laMemoria.pokeB(HL(),L(),el_ULA);
            t_estados+=7;
          break;

// 76 HALT: se repite la instrucción hasta la interrupción
          case 0x76:
            // PC is moved back onto the HALT opcode, so every pass refetches it for 4 T-states
            // until interrupcion or nmi steps past it.
            regPC=dec16(regPC);
            t_estados+=4;
          break;

// 77 LD (HL),A
          case 0x77:
            laMemoria.pokeB(HL(),A(),el_ULA);
            t_estados+=7;
          break;

// 78 LD A,B
          case 0x78:
            A(B());
            t_estados+=4;
          break;

// 79 LD A,C
          case 0x79:
            A(C());
            t_estados+=4;
          break;

// 7A LD A,D
          case 0x7A:
            A(D());
            t_estados+=4;
          break;

// 7B LD A,E
          case 0x7B:
            A(E());
            t_estados+=4;
          break;

// 7C LD A,H
          case 0x7C:
            A(H());
            t_estados+=4;
          break;

// 7D LD A,L
          case 0x7D:
            A(L());
            t_estados+=4;
          break;

// 7E LD A,(HL)
          case 0x7E:
            A(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 7F LD A,A
          case 0x7F:
            A(A());
            t_estados+=4;
          break;

// Bloque aritmético-lógico 8x-Bx:

// 80 ADD A,B
          case 0x80:
            // The 8x..Bx rows share one pattern: the helper sets A and the flags, costing 4
            // T-states for a register operand and 7 for (HL).
            add(B());
            t_estados+=4;
          break;

// 81 ADD A,C
          case 0x81:
            add(C());
            t_estados+=4;
          break;

// 82 ADD A,D
          case 0x82:
            add(D());
            t_estados+=4;
          break;

// 83 ADD A,E
          case 0x83:
            add(E());
            t_estados+=4;
          break;

// 84 ADD A,H
          case 0x84:
            add(H());
            t_estados+=4;
          break;

// 85 ADD A,L
          case 0x85:
            add(L());
            t_estados+=4;
          break;

// 86 ADD A,(HL)
          case 0x86:
            add(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 87 ADD A,A
          case 0x87:
            // add reads A before storing, so both operands are the old A. Example: 0x80 + 0x80
            // gives 0 with C, Z and PV set.
            add(A());
            t_estados+=4;
          break;

// 88 ADC A,B
          case 0x88:
            // adc folds in the current C. Example: A 0x01, B 0x01 with C set give 0x03.
            adc(B());
            t_estados+=4;
          break;

// 89 ADC A,C
          case 0x89:
            adc(C());
            t_estados+=4;
          break;

// 8A ADC A,D
          case 0x8A:
            adc(D());
            t_estados+=4;
          break;

// 8B ADC A,E
          case 0x8B:
            adc(E());
            t_estados+=4;
          break;

// 8C ADC A,H
          case 0x8C:
            adc(H());
            t_estados+=4;
          break;

// 8D ADC A,L
          case 0x8D:
            adc(L());
            t_estados+=4;
          break;

// 8E ADC A,(HL)
          case 0x8E:
            adc(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 8F ADC A,A
          case 0x8F:
            adc(A());
            t_estados+=4;
          break;

// 90 SUB A,B
          case 0x90:
            sub(B());
            t_estados+=4;
          break;

// 91 SUB A,C
          case 0x91:
            sub(C());
            t_estados+=4;
          break;

// 92 SUB A,D
          case 0x92:
            sub(D());
            t_estados+=4;
          break;

// 93 SUB A,E
          case 0x93:
            sub(E());
            t_estados+=4;
          break;

// 94 SUB A,H
          case 0x94:
            sub(H());
            t_estados+=4;
          break;

// 95 SUB A,L
          case 0x95:
            sub(L());
            t_estados+=4;
          break;

// 96 SUB A,(HL)
          case 0x96:
            sub(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 97 SUB A,A
          case 0x97:
            // A - A always gives 0 with Z and N set and C clear.
            sub(A());
            t_estados+=4;
          break;

// 98 SBC A,B
          case 0x98:
            sbc(B());
            t_estados+=4;
          break;

// 99 SBC A,C
          case 0x99:
            sbc(C());
            t_estados+=4;
          break;

// 9A SBC A,D
          case 0x9A:
            sbc(D());
            t_estados+=4;
          break;

// 9B SBC A,E
          case 0x9B:
            sbc(E());
            t_estados+=4;
          break;

// 9C SBC A,H
          case 0x9C:
            sbc(H());
            t_estados+=4;
          break;

// 9D SBC A,L
          case 0x9D:
            sbc(L());
            t_estados+=4;
          break;

// 9E SBC A,(HL)
          case 0x9E:
            sbc(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 9F SBC A,A
          case 0x9F:
            // Gives 0 when C was clear, and 0xFF with C set when C was set.
            sbc(A());
            t_estados+=4;
          break;

// A0 AND B
          case 0xA0:
            and(B());
            t_estados+=4;
          break;

// A1 AND C
          case 0xA1:
            and(C());
            t_estados+=4;
          break;

// A2 AND D
          case 0xA2:
            and(D());
            t_estados+=4;
          break;

// A3 AND E
          case 0xA3:
            and(E());
            t_estados+=4;
          break;

// A4 AND H
          case 0xA4:
            and(H());
            t_estados+=4;
          break;

// A5 AND L
          case 0xA5:
            and(L());
            t_estados+=4;
          break;

// A6 AND (HL)
          case 0xA6:
            and(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// A7 AND A
          case 0xA7:
            // A is unchanged; flags come from A with H set and C cleared.
            and(A());
            t_estados+=4;
          break;

// A8 XOR B
          case 0xA8:
            xor(B());
            t_estados+=4;
          break;

// A9 XOR C
          case 0xA9:
            xor(C());
            t_estados+=4;
          break;

// AA XOR D
          case 0xAA:
            xor(D());
            t_estados+=4;
          break;

// AB XOR E
          case 0xAB:
            xor(E());
            t_estados+=4;
          break;

// AC XOR H
          case 0xAC:
            xor(H());
            t_estados+=4;
          break;

// AD XOR L
          case 0xAD:
            xor(L());
            t_estados+=4;
          break;

// AE XOR (HL)
          case 0xAE:
            xor(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// AF XOR A
          case 0xAF:
            // Clears A in one byte; Z and PV end set.
            xor(A());
            t_estados+=4;
          break;

// B0 OR B
          case 0xB0:
            or(B());
            t_estados+=4;
          break;

// B1 OR C
          case 0xB1:
            or(C());
            t_estados+=4;
          break;

// B2 OR D
          case 0xB2:
            or(D());
            t_estados+=4;
          break;

// B3 OR E
          case 0xB3:
            or(E());
            t_estados+=4;
          break;

// B4 OR H
          case 0xB4:
            or(H());
            t_estados+=4;
          break;

// B5 OR L
          case 0xB5:
            or(L());
            t_estados+=4;
          break;

// B6 OR (HL)
          case 0xB6:
            or(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// B7 OR A
          case 0xB7:
            // A is unchanged; useful for its S, Z and parity flags with C cleared.
            or(A());
            t_estados+=4;
          break;

// B8 CP B
          case 0xB8:
            // The CP cases set flags only and keep A.
            cp(B());
            t_estados+=4;
          break;

// B9 CP C			 COMPARA con C:
          case 0xB9:
            cp(C());
            t_estados+=4;
          break;

// BA CP D
          case 0xBA:
            cp(D());
            t_estados+=4;
          break;

// BB Compara con E
          case 0xBB:
            cp(E());
            t_estados+=4;
          break;

// BC CP H
          case 0xBC:
            cp(H());
            t_estados+=4;
          break;

// BD CP L
          case 0xBD:
            cp(L());
            t_estados+=4;
          break;

// BE CP (HL)
          case 0xBE:
            cp(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// BF CP A
          case 0xBF:
            // Comparing A with itself always sets Z and clears C.
            cp(A());
            t_estados+=4;
          break;

// Bloque misc. Cx
// C0 RET NZ
          case 0xC0:
            // Conditional returns cost 11 when taken and 5 when not; pop raises SP by 2.
            if (!(F_Z())) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// C1 POP BC
          case 0xC1:
            // POP pairs go through pop and change no flags; POP AF is the one that does.
            BC(pop());
            t_estados+=10;
          break;

// C2 JP NZ,nn
          case 0xC2:
            // JP cc costs 10 either way. When not taken, PC steps over the two address bytes.
            t_estados+=10;
            if (!(F_Z())) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// C3 JP nn
          case 0xC3:
            // The target replaces PC, so no step over the operand is needed.
            regPC=laMemoria.leeW(regPC);
            t_estados+=10;
          break;

// C4 CALL NZ,nn
          case 0xC4:
            if(!(F_Z()))	{
              // The return address is PC + 2, the byte after the operand, and it is pushed before
              // PC changes. Taken calls cost 17, others 10.
              push(regPC+2);
              regPC=laMemoria.leeW(regPC);
              t_estados+=17;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
              t_estados+=10;
            }
          break;

// C5 PUSH BC
          case 0xC5:
            push(BC());
            t_estados+=11;
          break;

// C6 ADD A,n
          case 0xC6:
            // Immediate operand forms read n at PC, then step past it; 7 T-states.
            add(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// C7 RST 00H
          case 0xC7:
            // PC already points past the one-byte RST, so its value is the return address. The
            // restart addresses are 0, 8, 0x10 and so on up to 0x38.
            push(regPC);
            regPC=0;
            t_estados+=11;
          break;

// C8 RET Z
          case 0xC8:
            if (F_Z()) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// C9 RET
          case 0xC9:
            // Unconditional return costs 10, one less than a taken conditional return.
            regPC=pop();
            t_estados+=10;
          break;

// CA JP Z,nn
          case 0xCA:
            t_estados+=10;
            if (F_Z()) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// CB prefijo CB
          case 0xCB:
            // The prefix handlers fetch the next byte themselves and charge the whole cost, so
            // nothing is added here.
            Ex_CB();
          break;

// CC CALL Z,nn
          case 0xCC:
            if (F_Z()) {
              push(regPC+2);
              regPC=(laMemoria.leeW(regPC));
              t_estados+=17;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
              t_estados+=10;
            }
          break;

// CD CALL nn
          case 0xCD:
            // Same as the conditional calls, without the test.
            push(regPC+2);
            regPC=laMemoria.leeW(regPC);
            t_estados+=17;
          break;

// CE ADC A,n
          case 0xCE:
            adc(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// CF RST 08H
          case 0xCF:
            push(regPC);
            regPC=8;
            t_estados+=11;
          break;
// Bloque misc. Dx
// D0 RET NC
          case 0xD0:
            if(!(F_C())) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// D1 POP DE
          case 0xD1:
            DE(pop());
            t_estados+=10;
          break;

// D2 JP NC,nn
          case 0xD2:
            t_estados+=10;
            if(!(F_C())) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// D3 OUT (n),A
          case 0xD3:
            // The port is the immediate byte alone, 0..255, and the value is A. el_ULA gets
            // t_estados from before this instruction's 11 are added.
            el_ULA.out(laMemoria.leeB(regPC),A(),t_estados,frame);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=11;
          break;

// D4 CALL NC,nn
          case 0xD4:
            if (!(F_C())) {
              push(regPC+2);
              regPC=(laMemoria.leeW(regPC));
              t_estados+=17;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
              t_estados+=10;
            }
          break;

// D5 PUSH DE
          case 0xD5:
            push(DE());
            t_estados+=11;
          break;

// D6 SUB A,n
          case 0xD6:
            sub(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// D7 RST 10H
          case 0xD7:
            push(regPC);
            regPC=0x10;
            t_estados+=11;
          break;

// D8 RET C
          case 0xD8:
            if (F_C()) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// D9 EXX
          case 0xD9:
            exx();
            t_estados+=4;
          break;

// DA JP C,nn
          case 0xDA:
            t_estados+=10;
            if (F_C()) {
              regPC=(laMemoria.leeW(regPC));
          } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
          }
          break;

// DB IN A,(n)
          case 0xDB:
            // The port address is A in the high byte and n in the low byte. Example: A 0x7F, n
            // 0xFE read port 0x7FFE. No flags change.
            A(el_ULA.in((A()<<8) | laMemoria.leeB(regPC)));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=11;
          break;

// DC CALL C,nn
          case 0xDC:
          if(F_C())	{
            push(regPC+2);
            regPC=laMemoria.leeW(regPC);
            t_estados+=17;
          } else {
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=10;
          }
          break;

// DD prefijo DD
          case 0xDD:
            Ex_DD();
          break;

// DE SBC A,n
          case 0xDE:
            sbc(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// DF RST 18H
          case 0xDF:
            push(regPC);
            regPC=0x18;
            t_estados+=11;
          break;

// E0 RET PO
          case 0xE0:
            if(!(F_PV())) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// E1 POP HL
          case 0xE1:
            HL(pop());
            t_estados+=10;
          break;

// E2 JP PO,nn
          case 0xE2:
            t_estados+=10;
            if (!(F_PV())) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// E3 EX (SP),HL
          case 0xE3:
            // aux keeps HL while HL is reloaded from the top of the stack; SP itself does not
            // move.
            aux=HL();
            HL(laMemoria.leeW(regSP));
            laMemoria.pokeW(regSP,aux,el_ULA);
            t_estados+=19;
          break;

// E4 CALL PO,nn
          case 0xE4:
            if (!(F_PV()))	{
              push(regPC+2);
              regPC=(laMemoria.leeW(regPC));
              t_estados+=17;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
              t_estados+=10;
            }
          break;

// E5 PUSH HL
          case 0xE5:
            push(HL());
            t_estados+=11;
          break;

// E6 AND n
          case 0xE6:
            and(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// E7 RST 20H
          case 0xE7:
            push(regPC);
            regPC=0x0020;
            t_estados+=11;
          break;

// E8 RET PE
          case 0xE8:
            if (F_PV()) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// E9 JP (HL)
          case 0xE9:
            // Jumps to the value in HL, not to a word read from memory.
            regPC=HL();
            t_estados+=4;
          break;

// EA JP PE,nn
          case 0xEA:
            t_estados+=10;
            if (F_PV()) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// EB EX DE,HL
          case 0xEB:
            // Only DE and HL swap; no flags change.
            aux=HL();
            HL(DE());
            DE(aux);
            t_estados+=4;
          break;

// EC CALL PE,nn
          case 0xEC:
            if (F_PV())	{
              push(regPC+2);
              regPC=(laMemoria.leeW(regPC));
              t_estados+=17;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
              t_estados+=10;
            }
          break;

// ED prefijo ED
          case 0xED:
            Ex_ED();
          break;

// EE XOR n
          case 0xEE:
            xor(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// EF RST 28H
          case 0xEF:
            push(regPC);
            regPC=0x28;
            t_estados+=11;
          break;

// F0 RET P
          case 0xF0:
            if(!(F_S())) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// F1 POP AF
          case 0xF1:
            // AF(int) unpacks the popped low byte into all eight flag booleans.
            AF(pop());
            t_estados+=10;
          break;

// F2 JP P,nn
          case 0xF2:
            t_estados+=10;
            if (!F_S()) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// F3 DI
          case 0xF3:
            // Both flip-flops clear, so interrupcion at frame end does nothing until EI.
            IFF1(false);
            IFF2(false);
            t_estados+=4;
          break;

// F4 CALL P,nn
          case 0xF4:
            if (!(F_S())) {
              push(regPC+2);
              regPC=(laMemoria.leeW(regPC));
              t_estados+=17;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
              t_estados+=10;
            }
          break;

// F5 PUSH AF
          case 0xF5:
            // AF() packs the current booleans, so the pushed low byte reflects all eight flags.
            push(AF());
            t_estados+=11;
          break;

// F6 OR n
          case 0xF6:
            or(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// F7 RST 30H
          case 0xF7:
            push(regPC);
            regPC=0x30;
            t_estados+=11;
          break;

// F8 RET M
          case 0xF8:
            if (F_S()) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// F9 LD SP,HL
          case 0xF9:
            regSP=HL();
            t_estados+=6;
          break;

// FA JP M,nn
          case 0xFA:
            t_estados+=10;
            if (F_S()) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// FB EI
          case 0xFB:
            // Both flip-flops are set at once, so the next frame-end interrupcion call can be
            // taken.
            IFF1(true);
            IFF2(true);
            if (!(IFF1()) || !(IFF2())) {
              System.out.println(IFF1()+"  "+IFF2());
            }
            t_estados+=4;
          break;

// FC CALL M,nn
          case 0xFC:
            // Charges 10 first and 7 more when the call is taken, 17 in all.
            t_estados+=10;
            if (F_S())	{
              push(regPC+2);
              regPC=(laMemoria.leeW(regPC));
              t_estados+=7;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// FD prefijo FD
          case 0xFD:
            Ex_FD();
          break;

// FE CP n
          case 0xFE:
            // Same as the CP register forms, but the operand comes from PC.
            cp(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// FF RST 38H
          case 0xFF:
            push(regPC);
            regPC=0x38;
            t_estados+=11;
          break;

          // A value with no case above costs 4 T-states and does nothing else.
          default: t_estados+=4;
        }
        // Taken before the traps below move PC, so resta is the cost of the instruction just run.
        resta=(t_estados-anterior);

// Traps de la ROM para la cinta

        if (regPC==0x04c2) { // trap de grabación
          // At PC 0x04c2, the block is written here instead of running the code at that address.
          // With a tape present, A 0 writes a header through guarda_cabecera, and any other A
          // writes DE+2 bytes from IX through guarda_datos, passing A. Execution then resumes at
          // 0x0555.
          regPC=0x0555;
          codigo=laMemoria.leeB(regPC);
          // Without a tape, PC goes to 0x0552 instead and nothing is written.
          if((el_ULA.la_Cinta().existe())) {
            if(A()==0) {
              laMemoria.guarda_cabecera(IX(),el_ULA.la_Cinta());
            } else {
              laMemoria.guarda_datos(IX(),DE()+2,A(),el_ULA.la_Cinta());
            }
            // Example: IX 0x4000 and DE 0x0010 leave IX 0x4012 and DE 0xFFFF.
            IX(IX()+DE()+2);
            DE(0xffff);
          } else {
            regPC=0x0552;
            codigo=laMemoria.leeB(regPC);
          }
        } else if (regPC==0x0556) { // trap de carga
          // At PC 0x0556 the tape object decides. If cargaR() is true, the tape is stopped, the
          // transfer is done here and execution returns at 0x053f unless a test below picks
          // another address. If it is false and playAuto() is on, the tape is started and the code
          // at 0x0556 runs normally.
          if(el_ULA.la_Cinta().cargaR()) {
            el_ULA.la_Cinta().stop();
            regPC=0x053f;
            codigo=laMemoria.leeB(regPC);
            // Without a tape file, data may still come from laMemoria when Cargando() is true. A 0
            // loads a header and any other A loads DE bytes at IX; then IX moves past the block,
            // DE becomes 0 and C is set.
            if(!(el_ULA.la_Cinta().existe())) {	// si no hay fichero entonces
              if (laMemoria.Cargando()==true) {	// si estamos Cargando desde Basic (RAM especial)
                if (A()==0){
                  laMemoria.Carga_cabecera_BASIC(IX(),el_ULA);
                  IX(IX()+DE());
                  DE(0);
                  F_C(true);
                } else {
                  laMemoria.Carga_datos_BASIC(IX(),DE(),el_ULA);
                  IX(IX()+DE());
                  DE(0);
                  F_C(true);
                }
              } else {
                // When Cargando() is false, execution resumes at 0x0556 itself.
                regPC=0x0556;
                codigo=laMemoria.leeB(regPC);
              }
            } else if((el_ULA.in(0x7ffe)|0x40)==0xfe) {
              // Three cases end the same way: SPACE held alone in its half-row (port 0x7ffe reads
              // 0xfe once bit 6, the tape signal, is set aside), a block that
              // would run past 0xFFFF on a 69888-T-state frame, and a request with DE equal to 0.
              // Each resumes at 0x07e7 with Z cleared. Example for the size test: IX 0xC000 with
              // DE 0x5000 sums to 0x11000, which is at least 0x10000.
              regPC=0x07e7;
              codigo=laMemoria.leeB(regPC);
              F_Z(false);
            } else if((frame==frame_48)&&(IX()+DE()>=0x10000)) {
              regPC=0x07e7;
              codigo=laMemoria.leeB(regPC);
              F_Z(false);
            } else if(DE()==0) {
              regPC=0x07e7;
              codigo=laMemoria.leeB(regPC);
              F_Z(false);
            } else {
              // A tape at its end is rewound before reading. C on entry chooses load or verify; A
              // chooses header (0), data (0xFF) or neither.
              if(el_ULA.la_Cinta().fin()) { el_ULA.la_Cinta().rebobinar();}
              if(F_C()) {
                if(A()==0) {
                  int carga_cabecera;
                  // carga_cabecera returns a byte count. When it equals DE, IX moves past the
                  // block, DE becomes 0 and C is set. A different count leaves C clear and IX
                  // advanced by it, except that C is set again when no tape file exists.
                  if((carga_cabecera=laMemoria.carga_cabecera(IX(),el_ULA))!=DE()) {
                    F_C(false);
                    IX(IX()+carga_cabecera);
                    if((!el_ULA.la_Cinta().existe())) F_C(true);
                  } else {
                    IX(IX()+DE());
                    DE(0);
                    F_C(true);
                  }
                } else if(A()==0xFF) {
                  int carga_datos;
                  // Data blocks follow the same count rule as headers, through carga_datos with A
                  // passed in.
                  if((carga_datos=laMemoria.carga_datos(IX(),DE(),el_ULA,A()))!=DE()) {
                    F_C(false);
                    IX(IX()+carga_datos);
                    if((!el_ULA.la_Cinta().existe())) F_C(true);
                  } else {
                    IX(IX()+DE());
                    DE(0);
                    F_C(true);
                    // After a complete data block, when the tape's current block is not a header
                    // and playAuto() is on, the tape is resumed if isAlive() is true and started
                    // with comienza() otherwise.
                    if((!(el_ULA.la_Cinta().cabecera()))&&(el_ULA.la_Cinta().playAuto())) {
                      if(el_ULA.la_Cinta().isAlive()) {
                        el_ULA.la_Cinta().resume();
                      } else {
                        el_ULA.la_Cinta().comienza();
                      }
                    }
                  }
                } else {
                  // An A that is neither 0 nor 0xFF only copies A into L; nothing is transferred.
                  L(A());
                }
              } else { // verify bytes
                // With C clear the request is a verify: headers go through carga_cabecera, and
                // data is compared with verifica_datos.
                if(A()==0) {
                  int carga_cabecera;
                  if((carga_cabecera=laMemoria.carga_cabecera(IX(),el_ULA))!=DE()) {
                    F_C(false);
                    IX(IX()+carga_cabecera);
                    // A negative header count goes into L as its positive value, and IX still
                    // moves by the negative amount. Example: -3 sets L to 3 and IX back by 3.
                    if(carga_cabecera<0) {
                      L(carga_cabecera*(-1));
                    }
                  } else {
                    IX(IX()+DE());
                    DE(0);
                    F_C(true);
                  }
                } else if(A()==0xFF) {
                  int verifica_datos;
                  // A full match ends as a load does: IX past the block, DE 0, C set.
                  if((verifica_datos=laMemoria.verifica_datos(IX(),DE(),el_ULA))!=DE()) {
                    F_C(false);
                    IX(IX()+verifica_datos);
                  } else {
                    IX(IX()+DE());
                    DE(0);
                    F_C(true);
                  }
                } else {
                  L(A());
                }
              }
            }
          } else if((el_ULA.la_Cinta().playAuto())) { // arrancamos la cinta automáticamente
            // At 0x0556 with cargaR() false, the tape starts when playAuto() is on, and the code
            // there runs normally.
            el_ULA.la_Cinta().comienza();
          }
        } else if (el_ULA.la_Cinta().playin()) {
          // Away from the two trap addresses, a playing tape is advanced by this instruction's
          // T-states.
          el_ULA.la_Cinta().tapein(resta,frame);
        }

        // Runs after every instruction, trap or not, with the running t_estados and the frame
        // length.
        el_ULA.resta_duration(resta,t_estados,frame);
       } // vuelta al while

	/* Fin de cuadro: ajuste de estados, pintado de pantalla e interrupción */
        if (cuadros>1) {
            // Frame-end work runs only when cuadros is above 1. With a single frame, t_estados
            // stays at or past limite for the caller to adjust. Example: ending at 69891 with
            // limite 69888 starts the next frame at 3.
            Ajuste_estados(limite);
        if(!pausa) {
           // While the tape plays, painting depends on flash, which runs 1..25 here. With cargaR()
           // true only 20 passes %20, one frame in 25; otherwise 10 and 20 pass %10, two frames in
           // 25. With no tape playing every frame is painted.
           if((el_ULA.la_Cinta().playin() && el_ULA.la_Cinta().cargaR())) {
             if((flash%20)==0) el_ULA.paint();
           } else if ((el_ULA.la_Cinta().playin())) {
             if((flash%10)==0) el_ULA.paint();
          } else el_ULA.paint();
        }
        // Raised once per frame after painting; interrupcion itself checks IFF1.
        interrupcion();
        // At 26 the counter drops to 1 and el_ULA.flash() runs, once every 25 frames.
        if(++flash>25) { // flash lento
            flash-=25;
            el_ULA.flash();
        }
     } // fin if
   } // fin for cuadros
  } // fin del método ejecuta()

	// Tabla de instrucciones del tipo 0xCB 
	private final void Ex_CB(){
            // Bits 7..6 of the second byte select rotate/shift, BIT, RES or SET; bits 5..3 give
            // the operation or bit; bits 2..0 give B, C, D, E, H, L, (HL) or A. Costs include the
            // CB prefix: 8 for registers, 12 for BIT (HL), 15 for other (HL) forms. Example: 0x7E
            // is BIT 7,(HL).
            regR++; //Incrementa el registro de refresco
            // PC steps past the second byte before the case runs, the same rule ejecuta keeps for
            // operands.
            codigo=laMemoria.leeB(this.regPC); this.regPC=(this.regPC+1)&0xFFFF;
            switch(codigo){
			//Tipo 0xCB 00-07: RLC operando
			case 0:
				B(rlc(B()));
				t_estados+=8;
				break;
			case 1:
				C(rlc(C()));
				t_estados+=8;
				break;
			case 2:
				D(rlc(D()));
				t_estados+=8;
				break;
			case 3:
				E(rlc(E()));
				t_estados+=8;
				break;
			case 4:
				H(rlc(H()));
				t_estados+=8;
				break;
			case 5:
				L(rlc(L()));
				t_estados+=8;
				break;
			case 6:
				// (HL) forms read the byte, run the helper for its value and flags, and write the
				// value back to the same address.
				laMemoria.pokeB(HL(),rlc(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 7:
				A(rlc(A()));
				t_estados+=8;
				break;                        
			//Tipo 0xCB 08-0F: RRC operando
			case 8:
				B(rrc(B()));
				t_estados+=8;
				break;
			case 9:
				C(rrc(C()));
				t_estados+=8;
				break;
			case 10:
				D(rrc(D()));
				t_estados+=8;
				break;
			case 11:
				E(rrc(E()));
				t_estados+=8;
				break;
			case 12:
				H(rrc(H()));
				t_estados+=8;
				break;
			case 13:
				L(rrc(L()));
				t_estados+=8;
				break;
			case 14:
				laMemoria.pokeB(HL(),rrc(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 15:
				A(rrc(A()));
				t_estados+=8;
				break;
			//Tipo 0xCB 10-17: RL operando
			case 16:
				B(rl(B()));
				t_estados+=8;
				break;
			case 17:
				C(rl(C()));
				t_estados+=8;
				break;
			case 18:
				D(rl(D()));
				t_estados+=8;
				break;
			case 19:
				E(rl(E()));
				t_estados+=8;
				break;
			case 20:
				H(rl(H()));
				t_estados+=8;
				break;
			case 21:
				L(rl(L()));
				t_estados+=8;
				break;
			case 22:
				laMemoria.pokeB(HL(),rl(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 23:                           
				A(rl(A()));
				t_estados+=8;
				break;
			//Tipo 0xCB 18-1F: RR operando
			case 24:
			B(rr(B()));
				t_estados+=8;
				break;
			case 25:
				C(rr(C()));
				t_estados+=8;
				break;
			case 26:
				D(rr(D()));
				t_estados+=8;
				break;
			case 27:
				E(rr(E()));
				t_estados+=8;
				break;
			case 28:
				H(rr(H()));
				t_estados+=8;
				break;
			case 29:
				L(rr(L()));
				t_estados+=8;
				break;
			case 30:
				laMemoria.pokeB(HL(),rr(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 31:
				A(rr(A()));
				t_estados+=8;
				break; 
			//Tipo 0xCB 20-27: SLA operando
			case 32:
				B(sla(B()));
				t_estados+=8;
				break; 
			case 33:
				C(sla(C()));
				t_estados+=8;
				break;
			case 34:
				D(sla(D()));
				t_estados+=8;
				break;
			case 35:
				E(sla(E()));
				t_estados+=8;
				break; 
			case 36:
				H(sla(H()));
				t_estados+=8;
				break; 
			case 37:
				L(sla(L()));
				t_estados+=8;
				break;
			case 38:
				laMemoria.pokeB(HL(),sla(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 39:
				A(sla(A()));
				t_estados+=8;
				break;
			//Tipo 0xCB 28-2F: SRA operando
			case 40:
				B(sra(B()));
				t_estados+=8;
				break;
			case 41:
				C(sra(C()));
				t_estados+=8;
				break;
			case 42:
				D(sra(D()));
				t_estados+=8;
				break;
			case 43:
				E(sra(E()));
				t_estados+=8;
				break;
			case 44:
				H(sra(H()));
				t_estados+=8;
				break;
			case 45:
				L(sra(L()));
				t_estados+=8;
				break;
			case 46:
				laMemoria.pokeB(HL(),sra(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 47:
				A(sra(A()));
				t_estados+=8;
				break;
			//Tipo 0xCB 30-37: SLL operando (no documentado)
			//Otros nombres: SLS, SL1
			case 48:
				B(sll(B()));
				t_estados+=8;
				break;
			case 49:
				C(sll(C()));
				t_estados+=8;
				break;
			case 50:
				D(sll(D()));
				t_estados+=8;
				break;
			case 51:
				E(sll(E()));
				t_estados+=8;
				break;
			case 52:
				H(sll(H()));
				t_estados+=8;
				break;
			case 53:
				L(sll(L()));
				t_estados+=8;
				break;
			case 54:
				laMemoria.pokeB(HL(),sll(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 55:
				A(sll(A()));
				t_estados+=8;
				break;
			//Tipo 0xCB 38-3F: SRL operando
			case 56:
				B(srl(B()));
				t_estados+=8;
				break;
			case 57:
				C(srl(C()));
				t_estados+=8;
				break;
			case 58:
				D(srl(D()));
				t_estados+=8;
				break;
			case 59:
				E(srl(E()));
				t_estados+=8;
				break;
			case 60:
				H(srl(H()));
				t_estados+=8;
				break;
			case 61:
				L(srl(L()));
				t_estados+=8;
				break;
			case 62:
				laMemoria.pokeB(HL(),srl(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 63:
				A(srl(A()));
				t_estados+=8;
				break;
			//Tipo 0xCB 40-7F: BIT
			case 64:
				// BIT cases pass a one-bit mask; only flags change and nothing is stored.
				bit(0x01,B());
				t_estados+=8;
				break;
			case 65:
				bit(0x01,C());
				t_estados+=8;
				break;
			case 66:
				bit(0x01,D());
				t_estados+=8;
				break;
			case 67:
				bit(0x01,E());
				t_estados+=8;
				break;
			case 68:
				bit(0x01,H());
				t_estados+=8;
				break;
			case 69:
				bit(0x01,L());
				t_estados+=8;
				break;
			case 70:
				// Testing (HL) costs 12, since the byte is read but not written.
				bit(0x01,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 71:
				bit(0x01,A());
				t_estados+=8;
				break;
			case 72:
				bit(0x02,B());
				t_estados+=8;
				break;
			case 73:
				bit(0x02,C());
				t_estados+=8;
				break;
			case 74:
				bit(0x02,D());
				t_estados+=8;
				break;
			case 75:
				bit(0x02,E());
				t_estados+=8;
				break;
			case 76:
				bit(0x02,H());
				t_estados+=8;
				break;
			case 77:
				bit(0x02,L());
				t_estados+=8;
				break;
			case 78:
				bit(0x02,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 79:
				bit(0x02,A());
				t_estados+=8;
				break;
			case 80:
			bit(0x04,B());
				t_estados+=8;
				break;
			case 81:
				bit(0x04,C());
				t_estados+=8;
				break;
			case 82:
				bit(0x04,D());
				t_estados+=8;
				break;
			case 83:
				bit(0x04,E());
				t_estados+=8;
				break;
			case 84:
				bit(0x04,H());
				t_estados+=8;
				break;
			case 85:
				bit(0x04,L());
				t_estados+=8;
				break;
			case 86:
				bit(0x04,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 87:
				bit(0x04,A());
				t_estados+=8;
				break;
			case 88:
				bit(0x08,B());
				t_estados+=8;
				break;
			case 89:
				bit(0x08,C());
				t_estados+=8;
				break;
			case 90:
				bit(0x08,D());
				t_estados+=8;
				break;
			case 91:
				bit(0x08,E());
				t_estados+=8;
				break;
			case 92:
				bit(0x08,H());
				t_estados+=8;
				break;
			case 93:
				bit(0x08,L());
				t_estados+=8;
				break;
			case 94:
				bit(0x08,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 95:
				bit(0x08,A());
				t_estados+=8;
				break;
			case 96:
				bit(0x10,B());
				t_estados+=8;
				break;
			case 97:
				bit(0x10,C());
				t_estados+=8;
				break;
			case 98:
			bit(0x10,D());
				t_estados+=8;
				break;
			case 99:
				bit(0x10,E());
				t_estados+=8;
				break;
			case 100:
				bit(0x10,H());
				t_estados+=8;
				break;
			case 101:
				bit(0x10,L());
				t_estados+=8;
				break;
			case 102:
				bit(0x10,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 103:
				bit(0x10,A());
				t_estados+=8;
				break;
			case 104:
				bit(0x20,B());
				t_estados+=8;
				break;
			case 105:
				bit(0x20,C());
				t_estados+=8;
				break;
			case 106:
				bit(0x20,D());
				t_estados+=8;
				break;
			case 107:
				bit(0x20,E());
				t_estados+=8;
				break;
			case 108:
				bit(0x20,H());
				t_estados+=8;
				break;
			case 109:
				bit(0x20,L());
				t_estados+=8;
				break;
			case 110:
				bit(0x20,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 111:
				bit(0x20,A());
				t_estados+=8;
				break;
			case 112:
			bit(0x40,B());
				t_estados+=8;
				break;
			case 113:
				bit(0x40,C());
				t_estados+=8;
				break;
			case 114:
				bit(0x40,D());
				t_estados+=8;
				break;
			case 115:
				bit(0x40,E());
				t_estados+=8;
				break;
			case 116:
				bit(0x40,H());
				t_estados+=8;
				break;
			case 117:
				bit(0x40,L());
				t_estados+=8;
				break;
			case 118:
				bit(0x40,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 119:
				bit(0x40,A());
				t_estados+=8;
				break;
			case 120:
				bit(0x80,B());
				t_estados+=8;
				break;
			case 121:
				bit(0x80,C());
				t_estados+=8;
				break;
			case 122:
				bit(0x80,D());
				t_estados+=8;
				break;
			case 123:
				bit(0x80,E());
				t_estados+=8;
				break;
			case 124:
				bit(0x80,H());
				t_estados+=8;
				break;
			case 125:
				bit(0x80,L());
				t_estados+=8;
				break;
			case 126:
				bit(0x80,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 127:
				bit(0x80,A());
				t_estados+=8;
				break;
			//Tipo 0xCB 80-BF: RES
			case 128:
				// RES and SET pass masks: case 128 clears 0x01 in B, and case 190 clears 0x80 in
				// (HL).
				B(res(0x01,B()));
				t_estados+=8;
				break;
			case 129:
				C(res(0x01,C()));
				t_estados+=8;
				break;
			case 130:
				D(res(0x01,D()));
				t_estados+=8;
				break;
			case 131:
				E(res(0x01,E()));
				t_estados+=8;
				break;
			case 132:
				H(res(0x01,H()));
				t_estados+=8;
				break;
			case 133:
				L(res(0x01,L()));
				t_estados+=8;
				break;
			case 134:
				laMemoria.pokeB(HL(),res(0x01,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 135:
				A(res(0x01,A()));
				t_estados+=8;
				break;
			case 136:
				B(res(0x02,B()));
				t_estados+=8;
				break;
			case 137:
				C(res(0x02,C()));
				t_estados+=8;
				break;
			case 138:
				D(res(0x02,D()));
				t_estados+=8;
				break;
			case 139:
				E(res(0x02,E()));
				t_estados+=8;
				break;
			case 140:
				H(res(0x02,H()));
				t_estados+=8;
				break;
			case 141:
				L(res(0x02,L()));
				t_estados+=8;
				break;
			case 142:
				laMemoria.pokeB(HL(),res(0x02,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 143:
				A(res(0x02,A()));
				t_estados+=8;
				break;
			case 144:
				B(res(0x04,B()));
				t_estados+=8;
				break;
			case 145:
				C(res(0x04,C()));
				t_estados+=8;
				break;
			case 146:
				D(res(0x04,D()));
				t_estados+=8;
				break;
			case 147:
				E(res(0x04,E()));
				t_estados+=8;
				break;
			case 148:
				H(res(0x04,H()));
				t_estados+=8;
				break;
			case 149:
				L(res(0x04,L()));
				t_estados+=8;
				break;
			case 150:
				laMemoria.pokeB(HL(),res(0x04,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 151:
				A(res(0x04,A()));
				t_estados+=8;
				break;
			case 152:
				B(res(0x08,B()));
				t_estados+=8;
				break;
			case 153:
				C(res(0x08,C()));
				t_estados+=8;
				break;
			case 154:
				D(res(0x08,D()));
				t_estados+=8;
				break;
			case 155:
				E(res(0x08,E()));
				t_estados+=8;
				break;
			case 156:
				H(res(0x08,H()));
				t_estados+=8;
				break;
			case 157:
				L(res(0x08,L()));
				t_estados+=8;
				break;
			case 158:
				laMemoria.pokeB(HL(),res(0x08,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 159:
				A(res(0x08,A()));
				t_estados+=8;
				break;
			case 160:
				B(res(0x10,B()));
				t_estados+=8;
				break;
			case 161:
				C(res(0x10,C()));
				t_estados+=8;
				break;
			case 162:
				D(res(0x10,D()));
				t_estados+=8;
				break;
			case 163:
				E(res(0x10,E()));
				t_estados+=8;
				break;
			case 164:
				H(res(0x10,H()));
				t_estados+=8;
				break;
			case 165:
				L(res(0x10,L()));
				t_estados+=8;
				break;
			case 166:
				laMemoria.pokeB(HL(),res(0x10,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 167:
				A(res(0x10,A()));
				t_estados+=8;
				break;
			case 168:
				B(res(0x20,B()));
				t_estados+=8;
				break;
			case 169:
				C(res(0x20,C()));
				t_estados+=8;
				break;
			case 170:
				D(res(0x20,D()));
				t_estados+=8;
				break;
			case 171:
				E(res(0x20,E()));
				t_estados+=8;
				break;
			case 172:
				H(res(0x20,H()));
				t_estados+=8;
				break;
			case 173:
				L(res(0x20,L()));
				t_estados+=8;
				break;
			case 174:
				laMemoria.pokeB(HL(),res(0x20,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 175:
				A(res(0x20,A()));
				t_estados+=8;
				break;
			case 176:
				B(res(0x40,B()));
				t_estados+=8;
				break;
			case 177:
				C(res(0x40,C()));
				t_estados+=8;
				break;
			case 178:
				D(res(0x40,D()));
				t_estados+=8;
				break;
			case 179:
				E(res(0x40,E()));
				t_estados+=8;
				break;
			case 180:
				H(res(0x40,H()));
				t_estados+=8;
				break;
			case 181:
				L(res(0x40,L()));
				t_estados+=8;
				break;
			case 182:
				laMemoria.pokeB(HL(),res(0x40,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 183:
				A(res(0x40,A()));
				t_estados+=8;
				break;
			case 184:
				B(res(0x80,B()));
				t_estados+=8;
				break;
			case 185:
				C(res(0x80,C()));
				t_estados+=8;
				break;
			case 186:
				D(res(0x80,D()));
				t_estados+=8;
				break;
			case 187:
				E(res(0x80,E()));
				t_estados+=8;
				break;
			case 188:
				H(res(0x80,H()));
				t_estados+=8;
				break;
			case 189:
				L(res(0x80,L()));
				t_estados+=8;
				break;
			case 190:
				laMemoria.pokeB(HL(),res(0x80,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 191:
				A(res(0x80,A()));
				t_estados+=8;
				break;
				
			//Tipo 0xCB C0-FF: SET
			case 192:
				// SET has the same layout as RES, with set in place of res. Example: case 199
				// turns A 0x00 into 0x01.
				B(set(0x01,B()));
				t_estados+=8;
				break;
			case 193:
				C(set(0x01,C()));
				t_estados+=8;
				break;
			case 194:
				D(set(0x01,D()));
				t_estados+=8;
				break;
			case 195:
				E(set(0x01,E()));
				t_estados+=8;
				break;
			case 196:
				H(set(0x01,H()));
				t_estados+=8;
				break;
			case 197:
				L(set(0x01,L()));
				t_estados+=8;
				break;				
			case 198:
				laMemoria.pokeB(HL(),set(0x01,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 199:
				A(set(0x01,A()));
				t_estados+=8;
				break;
			case 200:
				B(set(0x02,B()));
				t_estados+=8;
				break;
			case 201:
				C(set(0x02,C()));
				t_estados+=8;
				break;
			case 202:
				D(set(0x02,D()));
				t_estados+=8;
				break;
			case 203:
				E(set(0x02,E()));
				t_estados+=8;
				break;
			case 204:
				H(set(0x02,H()));
				t_estados+=8;
				break;
			case 205:
				L(set(0x02,L()));
				t_estados+=8;
				break;
			case 206:
				laMemoria.pokeB(HL(),set(0x02,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 207:
				A(set(0x02,A()));
				t_estados+=8;
				break;
			case 208:
				B(set(0x04,B()));
				t_estados+=8;
				break;
			case 209:
				C(set(0x04,C()));
				t_estados+=8;
				break;
			case 210:
				D(set(0x04,D()));
				t_estados+=8;
				break;
			case 211:
				E(set(0x04,E()));
				t_estados+=8;
				break;
			case 212:
				H(set(0x04,H()));
				t_estados+=8;
				break;
			case 213:
				L(set(0x04,L()));
				t_estados+=8;
				break;
			case 214:
				laMemoria.pokeB(HL(),set(0x04,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 215:
				A(set(0x04,A()));
				t_estados+=8;
				break;
			case 216:
				B(set(0x08,B()));
				t_estados+=8;
				break;
			case 217:
				C(set(0x08,C()));
				t_estados+=8;
				break;
			case 218:
				D(set(0x08,D()));
				t_estados+=8;
				break;
			case 219:
				E(set(0x08,E()));
				t_estados+=8;
				break;
			case 220:
				H(set(0x08,H()));
				t_estados+=8;
				break;
			case 221:
				L(set(0x08,L()));
				t_estados+=8;
				break;
			case 222:
				laMemoria.pokeB(HL(),set(0x08,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 223:
				A(set(0x08,A()));
				t_estados+=8;
				break;
			case 224:
				B(set(0x10,B()));
				t_estados+=8;
				break;
			case 225:
				C(set(0x10,C()));
				t_estados+=8;
				break;
			case 226:
				D(set(0x10,D()));
				t_estados+=8;
				break;
			case 227:
				E(set(0x10,E()));
				t_estados+=8;
				break;
			case 228:
				H(set(0x10,H()));
				t_estados+=8;
				break;
			case 229:
				L(set(0x10,L()));
				t_estados+=8;
				break;
			case 230:
				laMemoria.pokeB(HL(),set(0x10,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 231:
				A(set(0x10,A()));
				t_estados+=8;
				break;
			case 232:
				B(set(0x20,B()));
				t_estados+=8;
				break;
			case 233:
				C(set(0x20,C()));
				t_estados+=8;
				break;
			case 234:
				D(set(0x20,D()));
				t_estados+=8;
				break;
			case 235:
				E(set(0x20,E()));
				t_estados+=8;
				break;
			case 236:
				H(set(0x20,H()));
				t_estados+=8;
				break;
			case 237:
				L(set(0x20,L()));
				t_estados+=8;
				break;
			case 238:
				laMemoria.pokeB(HL(),set(0x20,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 239:
				A(set(0x20,A()));
				t_estados+=8;
				break;
			case 240:
				B(set(0x40,B()));
				t_estados+=8;
				break;
			case 241:
				C(set(0x40,C()));
				t_estados+=8;
				break;
			case 242:
				D(set(0x40,D()));
				t_estados+=8;
				break;
			case 243:
				E(set(0x40,E()));
				t_estados+=8;
				break;
			case 244:
				H(set(0x40,H()));
				t_estados+=8;
				break;
			case 245:
				L(set(0x40,L()));
				t_estados+=8;
				break;
			case 246:
				laMemoria.pokeB(HL(),set(0x40,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 247:
				A(set(0x40,A()));
				t_estados+=8;
				break;
			case 248:
				B(set(0x80,B()));
				t_estados+=8;
				break;
			case 249:
				C(set(0x80,C()));
				t_estados+=8;
				break;
			case 250:
				D(set(0x80,D()));
				t_estados+=8;
				break;
			case 251:
				E(set(0x80,E()));
				t_estados+=8;
				break;
			case 252:
				H(set(0x80,H()));
				t_estados+=8;
				break;
			case 253:
				L(set(0x80,L()));
				t_estados+=8;
				break;
			case 254:
				laMemoria.pokeB(HL(),set(0x80,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 255:
				A(set(0x80,A()));
                t_estados+=8;
                break;
			// A value with no case above costs 8 T-states and does nothing else.
			default :
				t_estados+=8;
				break;
            }
	}

  // Instrucciones con prefijo DD (registro IX)
  private final void Ex_DD()
  {
   // Handles the byte after DD: IX and its halves IXh (bits 8..15) and IXl (bits 0..7), and (IX+d)
   // memory. For (IX+d) forms, d is read at PC as a signed byte and added to IX, and only then
   // does PC step past it. The costs charged include the prefix.
   regR++;
   codigo=laMemoria.leeB(regPC);
   regPC=(regPC+1)&65535;
   switch(codigo)
   {
   // ADD IX,BC/DE/IX/SP
   case 57: IX(add16(IX(),regSP));t_estados+=15; break;
   // add16 wraps at 0x10000 and sets only C and H. Example: IX 0xFFFF plus BC 0x0002 gives 0x0001
   // with C and H set.
   case 9: IX(add16(IX(),BC()));t_estados+=15; break;
   case 25: IX(add16(IX(),DE()));t_estados+=15; break;
   case 41: IX(add16(IX(),IX()));t_estados+=15; break;
   // LD IX,nn ----- LD (nn),IX ---- LD IX,(nn)
   case 33: IX(laMemoria.leeW(regPC));regPC=(regPC+1)&65535;regPC=(regPC+1)&65535;t_estados+=14; break;
   // The address word is read at PC, and IX is stored there low byte first through pokeW. PC then
   // steps over the two address bytes.
   case 34: laMemoria.pokeW(laMemoria.leeW(regPC),IX(),el_ULA);regPC=(regPC+1)&65535;regPC=(regPC+1)&65535;t_estados+=20; break;
   // Two reads: the address from the operand, then the word at that address.
   case 42: IX(laMemoria.leeW(laMemoria.leeW(regPC)));regPC=(regPC+1)&65535;regPC=(regPC+1)&65535;t_estados+=20; break;
   // INC IX
   case 35: IX(inc16(IX()));t_estados+=10; break;
   // INC IXh
   case 36: IX((inc8((IX()>>8)&255))<<8|(IX()&255));t_estados+=8; break;
   // INC IXl
   case 44: IX(inc8(IX()&255)|(IX()&65280));t_estados+=8; break;
   // DEC IX
   case 43: IX(dec16(IX()));t_estados+=10; break;
   // DEC IXh
   case 37: IX((dec8((IX()>>8)&255))<<8|(IX()&255));t_estados+=8; break;
   // DEC IXl
   case 45: IX(dec8(IX()&255)|(IX()&65280));t_estados+=8; break;
   // LD IXh,n
   case 38: IX((laMemoria.leeB(regPC)<<8)|(IX()&255));regPC=(regPC+1)&65535;t_estados+=10; break;
   // LD IXl,n
   case 46: IX(laMemoria.leeB(regPC)|(IX()&65280));regPC=(regPC+1)&65535;t_estados+=10; break;
   // INC (IX+d)
   case 52: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,inc8(laMemoria.leeB(i)),el_ULA);regPC=(regPC+1)&65535;t_estados+=23;} break;
   // DEC (IX+d)
   case 53: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,dec8(laMemoria.leeB(i)),el_ULA);regPC=(regPC+1)&65535;t_estados+=23;} break;
   // LD (IX+d),n
   case 54: {int i=IX()+((byte)laMemoria.leeB(regPC));regPC=(regPC+1)&65535;laMemoria.pokeB(i,laMemoria.leeB(regPC),el_ULA);regPC=(regPC+1)&65535;t_estados+=19;} break;
   // LD r,(IX+d)
   case 70: {int i=IX()+((byte)laMemoria.leeB(regPC));B(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   // In these loads, i is IX plus the sign-extended d. Example: IX 0x8000 with d 0xF0 (-16) reads
   // 0x7FF0.
   case 78: {int i=IX()+((byte)laMemoria.leeB(regPC));C(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 86: {int i=IX()+((byte)laMemoria.leeB(regPC));D(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 94: {int i=IX()+((byte)laMemoria.leeB(regPC));E(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 102: {int i=IX()+((byte)laMemoria.leeB(regPC));H(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 110: {int i=IX()+((byte)laMemoria.leeB(regPC));L(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 126: {int i=IX()+((byte)laMemoria.leeB(regPC));A(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   // LD r,IXh / IXl
   case 68: B((IX()&65280)>>8);t_estados+=8; break;
   // Loads from IXh take bits 8..15 of IX; the IXl forms below take bits 0..7.
   case 76: C((IX()&65280)>>8);t_estados+=8; break;
   case 84: D((IX()&65280)>>8);t_estados+=8; break;
   case 92: E((IX()&65280)>>8);t_estados+=8; break;
   case 124: A((IX()&65280)>>8);t_estados+=8; break;
   // Loads from IXl keep only the low byte. Example: IX 0x1234 puts 0x34 in B.
   case 69: B(IX()&255);t_estados+=8; break;
   case 77: C(IX()&255);t_estados+=8; break;
   case 85: D(IX()&255);t_estados+=8; break;
   case 93: E(IX()&255);t_estados+=8; break;
   case 125: A(IX()&255);t_estados+=8; break;
   // LD IXh,r
   case 96: IX((IX()&255)|B()<<8);t_estados+=8; break;
   // Writes to IXh keep the low byte and put the register above it. Example: C 0x12 with IX 0x3456
   // gives IX 0x1256.
   case 97: IX((IX()&255)|C()<<8);t_estados+=8; break;
   case 98: IX((IX()&255)|D()<<8);t_estados+=8; break;
   case 99: IX((IX()&255)|E()<<8);t_estados+=8; break;
   case 103: IX((IX()&255)|A()<<8);t_estados+=8; break;
   // LD IXl,r
   case 104: IX((IX()&65280)|B());t_estados+=8; break;
   // Writes to IXl keep the high byte. Example: C 0x12 with IX 0x3456 gives 0x3412.
   case 105: IX((IX()&65280)|C());t_estados+=8; break;
   case 106: IX((IX()&65280)|D());t_estados+=8; break;
   case 107: IX((IX()&65280)|E());t_estados+=8; break;
   // LD IXl,IXh copies the high byte down: IX 0x1234 becomes 0x1212.
   case 108: IX((IX()&65280)|IX()>>8);t_estados+=8; break;
   case 111: IX((IX()&65280)|A());t_estados+=8; break;
   // LD IXh,IXh / IXh,IXl / IXl,IXl
   case 100: IX((IX()&255)|(IX()&65280));t_estados+=8; break;
   // LD IXh,IXl copies the low byte up: IX 0x1234 becomes 0x3434. Cases 100 and 109 leave IX as it
   // was.
   case 101: IX((IX()&255)|((IX()&255)<<8));t_estados+=8; break;
   case 109: IX((IX()&65280)|(IX()&255));t_estados+=8; break;
   // LD (IX+d),r
   case 112: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,B(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   // The value goes to IX+d, then PC steps past d; 19 T-states.
   case 113: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,C(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 114: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,D(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 115: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,E(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 116: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,H(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 117: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,L(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 119: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,A(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   // ADD A,IXh/IXl
   case 132: add((IX()&65280)>>8);t_estados+=8; break;
   // Arithmetic on IX halves uses the same helpers as the register forms, at 8 T-states.
   case 133: add(IX()&255);t_estados+=8; break;
   // ADC A,IXh/IXl
   case 140: adc((IX()&65280)>>8);t_estados+=8; break;
   case 141: adc(IX()&255);t_estados+=8; break;
   // SUB IXh/IXl
   case 148: sub((IX()&65280)>>8);t_estados+=8; break;
   case 149: sub(IX()&255);t_estados+=8; break;
   // SBC A,IXh/IXl
   case 156: sbc((IX()&65280)>>8);t_estados+=8; break;
   case 157: sbc(IX()&255);t_estados+=8; break;
   // ADD A,(IX+d)
   case 134: {int i=IX()+((byte)laMemoria.leeB(regPC));add(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19;}break;
   // ADC A,(IX+d)
   case 142: {int i=IX()+((byte)laMemoria.leeB(regPC));adc(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19;}break;
   // SUB (IX+d)
   case 150: {int i=IX()+((byte)laMemoria.leeB(regPC));sub(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19;}break;
   // SBC A,(IX+d)
   case 158: {int i=IX()+((byte)laMemoria.leeB(regPC));sbc(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19;}break;
   // AND IXh/IXl
   case 164: and((IX()&65280)>>8);t_estados+=8; break;
   // The (IX+d) logic forms read the byte at IX+d, then step PC past d; 19 T-states.
   case 165: and(IX()&255);t_estados+=8; break;
   case 166: {int i=IX()+((byte)laMemoria.leeB(regPC));and(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   // XOR IXh/IXl
   case 172: xor((IX()&65280)>>8);t_estados+=8; break;
   case 173: xor(IX()&255);t_estados+=8; break;
   case 174: {int i=IX()+((byte)laMemoria.leeB(regPC));xor(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   // OR IXh/IXl
   case 180: or((IX()&65280)>>8);t_estados+=8; break;
   case 181: or(IX()&255);t_estados+=8; break;
   case 182: {int i=IX()+((byte)laMemoria.leeB(regPC));or(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   // CP IXh/IXl
   case 188: cp((IX()&65280)>>8);t_estados+=8; break;
   case 189: cp(IX()&255);t_estados+=8; break;
   case 190: {int i=IX()+((byte)laMemoria.leeB(regPC));cp(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   // EX (SP),IX
   case 227: {int i=IX();IX(laMemoria.leeW(regSP));laMemoria.pokeW(regSP,i,el_ULA);t_estados+=23; } break;
   // POP IX 
   case 225: IX(pop());t_estados+=14; break;
   // PUSH IX
   case 229: push(IX());t_estados+=15; break;
   // JP (IX)
   case 233: regPC=IX();t_estados+=8;break; 
   // LD SP,IX
   case 249: regSP=IX();t_estados+=10; break;
   // DDCBxxxx
   case 203: Ex_DD_CB();break;    
   // An opcode that does not use IX runs as if unprefixed: PC and R step back to it, so the main
   // loop fetches and runs it next, and the prefix costs 4 t-states.
   default: regPC=(regPC-1)&65535;regR--;t_estados+=4;break;
   }
  }


       /***********************************************************************************************************/
       /*                                   PREFIJO INSTRUCCIONES DDCB                                            */
       /***********************************************************************************************************/

    private final void Ex_DD_CB()
    {
        // Layout is DD CB d op: the displacement comes before the final opcode, so d is read first
        // and kept in the field d. R is not incremented here. Rotate, shift, RES and SET forms
        // with a register field other than 6 also copy the result into that register as well as
        // memory. BIT forms ignore the register field. BIT costs 20, the rest 23.
        int direccion;
        this.d = (byte)laMemoria.leeB(regPC);
        regPC = (regPC + 1) & 0xffff;
        // Example: IX 0x6000 with d 5 addresses 0x6005; d 0xFB (-5) addresses 0x5FFB.
        direccion = IX() + d;
        this.codigo = laMemoria.leeB(regPC);
        regPC = (regPC + 1) & 0xffff;

        switch (codigo){
            // The result goes to B first and then B goes back to memory, so both hold it. Example:
            // 0x81 at (IX+d) leaves 0x03 in B and in memory, with C set.
            case 0: B(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 1: C(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 2: D(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 3: E(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 4: H(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 5: L(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            // Register field 6 writes memory only.
            case 6: laMemoria.pokeB(direccion, rlc(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 7: A(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 8: B(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 9: C(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 10: D(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 11: E(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 12: H(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 13: L(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 14: laMemoria.pokeB(direccion, rrc(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 15: A(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 16: B(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 17: C(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 18: D(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 19: E(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 20: H(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 21: L(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 22: laMemoria.pokeB(direccion, rl(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 23: A(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 24: B(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 25: C(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 26: D(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 27: E(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 28: H(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 29: L(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 30: laMemoria.pokeB(direccion, rr(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 31: A(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 32: B(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 33: C(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 34: D(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 35: E(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 36: H(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 37: L(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 38: laMemoria.pokeB(direccion, sla(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 39: A(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 40: B(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 41: C(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 42: D(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 43: E(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 44: H(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 45: L(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 46: laMemoria.pokeB(direccion, sra(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 47: A(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 48: B(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 49: C(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 50: D(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 51: E(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 52: H(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 53: L(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 54: laMemoria.pokeB(direccion, sll(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 55: A(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 56: B(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 57: C(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 58: D(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 59: E(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 60: H(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 61: L(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 62: laMemoria.pokeB(direccion, srl(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 63: A(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            // BIT forms pass a mask: bit(1, ...) tests bit 0 and bit(128, ...) tests bit 7,
            // whatever the low three bits of op are.
            case 64: case 65: case 66: case 67: case 68: case 69: case 70: case 71: bit(1, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 72: case 73: case 74: case 75: case 76: case 77: case 78: case 79: bit(2, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 80: case 81: case 82: case 83: case 84: case 85: case 86: case 87: bit(4, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 88: case 89: case 90: case 91: case 92: case 93: case 94: case 95: bit(8, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 96: case 97: case 98: case 99: case 100: case 101: case 102: case 103: bit(16, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 104: case 105: case 106: case 107: case 108: case 109: case 110: case 111: bit(32, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 112: case 113: case 114: case 115: case 116: case 117: case 118: case 119: bit(64, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 120: case 121: case 122: case 123: case 124: case 125: case 126: case 127: bit(128, laMemoria.leeB(direccion)); t_estados += 20; break;
            // res(1, ...) clears bit 0. Example: 0xFF at (IX+d) leaves 0xFE in B and memory.
            case 128: B(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 129: C(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 130: D(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 131: E(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 132: H(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 133: L(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 134: laMemoria.pokeB(direccion, res(1, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 135: A(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 136: B(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 137: C(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 138: D(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 139: E(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 140: H(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 141: L(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 142: laMemoria.pokeB(direccion, res(2, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 143: A(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 144: B(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 145: C(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 146: D(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 147: E(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 148: H(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 149: L(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 150: laMemoria.pokeB(direccion, res(4, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 151: A(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 152: B(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 153: C(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 154: D(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 155: E(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 156: H(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 157: L(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 158: laMemoria.pokeB(direccion, res(8, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 159: A(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 160: B(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 161: C(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 162: D(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 163: E(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 164: H(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 165: L(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 166: laMemoria.pokeB(direccion, res(16, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 167: A(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 168: B(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 169: C(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 170: D(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 171: E(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 172: H(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 173: L(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 174: laMemoria.pokeB(direccion, res(32, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 175: A(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 176: B(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 177: C(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 178: D(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 179: E(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 180: H(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 181: L(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 182: laMemoria.pokeB(direccion, res(64, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 183: A(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 184: B(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 185: C(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 186: D(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 187: E(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 188: H(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 189: L(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 190: laMemoria.pokeB(direccion, res(128, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 191: A(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            // set(1, ...) sets bit 0. Example: 0x00 leaves 0x01 in B and memory.
            case 192: B(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 193: C(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 194: D(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 195: E(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 196: H(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 197: L(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 198: laMemoria.pokeB(direccion, set(1, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 199: A(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 200: B(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 201: C(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 202: D(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 203: E(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 204: H(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 205: L(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 206: laMemoria.pokeB(direccion, set(2 , laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 207: A(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 208: B(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 209: C(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 210: D(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 211: E(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 212: H(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 213: L(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 214: laMemoria.pokeB(direccion, set(4, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 215: A(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 216: B(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 217: C(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 218: D(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 219: E(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 220: H(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 221: L(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 222: laMemoria.pokeB(direccion, set(8, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 223: A(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 224: B(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 225: C(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 226: D(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 227: E(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 228: H(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 229: L(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 230: laMemoria.pokeB(direccion, set(16, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 231: A(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 232: B(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 233: C(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 234: D(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 235: E(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 236: H(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 237: L(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 238: laMemoria.pokeB(direccion, set(32, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 239: A(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 240: B(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 241: C(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 242: D(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 243: E(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 244: H(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 245: L(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 246: laMemoria.pokeB(direccion, set(64, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 247: A(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 248: B(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 249: C(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 250: D(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 251: E(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 252: H(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 253: L(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 254: laMemoria.pokeB(direccion, set(128, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 255: A(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
        // A code with no case costs 12 T-states and does nothing else.
        default: t_estados += 12; 
        }
    }

	private final void Ex_ED() {
		regR++;
		codigo = laMemoria.leeB(regPC);
		regPC = (regPC + 1) & 0xFFFF;
		switch (codigo) {
		// in_b reads port BC, so B is the high byte of the address. Example: BC 0xFEFE reads port
		// 0xFEFE into B.
		case 0x40:
			B(in_b());
			t_estados += 12;
			break;
		case 0x48:
			C(in_b());
			t_estados += 12;
			break;
		case 0x50:
			D(in_b());
			t_estados += 12;
			break;
		case 0x58:
			E(in_b());
			t_estados += 12;
			break;
		case 0x60:
			H(in_b());
			t_estados += 12;
			break;
		case 0x68:
			L(in_b());
			t_estados += 12;
			break;
		case 0x70:
			in_b();
			// ED 70 reads the port only for its flags; the value is dropped.
			t_estados += 12;
			break;
		case 0x78:
			A(in_b());
			t_estados += 12;
			break;
		// A single copy step: 16 T-states, with PV telling whether BC is still non-zero.
		case 0xA0: // LDI
			ldi();
			t_estados += 16;
			break;
		case 0xA8: // LDD
			ldd();
			t_estados += 16;
			break;
		case 0xB0: // LDIR
			// Repeats by moving PC back onto ED B0. Each pass is one ldi and one trip through
			// ejecuta, so the traps, tape and ULA updates run between bytes. A pass costs 21 while
			// BC is non-zero and 16 for the last one.
			ldi();
			if (BC() != 0) {
				regPC = (regPC - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		case 0xB8: // LDDR
			// ldd copies one byte downwards; the repeat rule is the same as LDIR's.
			ldd();
			F_PV(false); // LDDR solo resetea el flag PV
			if (BC() != 0) {
				regPC = (regPC - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		case 0x47: // LD I,A
			I(A());
			t_estados += 9;
			break;
		case 0x4F: // LD R,A
			// R(int) sets both the counted part and the separately held bit 7.
			R(A());
			t_estados += 9;
			break;
		case 0x57: // LD A,I
			// Unlike plain loads, this sets S, Z, H and N from the value; C keeps its state.
			A(I());
			F_S((A() & 0x80) != 0);
			F_Z(A() == 0);
			F_H(false);
			// do IFF2 -> PV flag
			F_PV(IFF2());
			F_N(false);
			t_estados += 9;
			break;
		case 0x5F: // LD A,R
			// R() joins the counted low bits with the stored bit 7.
			A(R());
			F_S((A() & 0x80) != 0);
			F_Z(A() == 0);
			F_H(false);
			// do IFF2 -> PV flag
			F_PV(IFF2());
			F_N(false);
			t_estados += 9;
			break;
		case 0x44:
		case 0x64:
		case 0x4C:
		case 0x6C:
		case 0x54:
		case 0x74:
		case 0x5C:
		case 0x7C: // NEG
			// The local regA hides the field of the same name; the field changes only through A().
			// sub computes 0 minus the old A. Example: A 0x01 becomes 0xFF with C set; A 0x80
			// stays 0x80 with PV and C set.
			int regA = A();
			A(0);
			sub(regA);
			t_estados += 8;
			break;
		case 0x4D: // RETI
			// Pops PC and leaves IFF1 and IFF2 as they are.
			regPC = pop();
			t_estados += 14;
			break;
		case 0x6D:
		case 0x55:
		case 0x75:
		case 0x5D:
		case 0x7D:
		case 0x45:
		case 0x65: // RETN
			// IFF1 takes IFF2 before PC is popped, restoring the state nmi saved.
			IFF1(IFF2());
			regPC = pop();
			t_estados += 14;
			break;
		case 0x56:
		case 0x76: // IM 1
			// Several codes select each mode: 56 and 76 give IM1, 5E and 7E give IM2, and 46, 4E,
			// 66 and 6E give IM0.
			IM(IM1);
			t_estados += 8;
			break;
		case 0x5E:
		case 0x7E: // IM 2
			IM(IM2);
			t_estados += 8;
			break;
		case 0x46:
		case 0x4E:
		case 0x66:
		case 0x6E: // IM 0
			IM(IM0);
			t_estados += 8;
			break;

		
		
		// -- RRD (HL)
		case 0x67:
			// rrd reads and writes (HL) and sets S, Z and PV from A; 18 T-states.
			rrd();
			t_estados += 18;
			break;
		// -- RLD (HL)
		case 0x6F:
			rld();
			t_estados += 18;
			break;
		
		// -- ADC HL,rp
		case 0x4A:
			// adc16 adds the pair and C into HL and sets all flags from the 16-bit result.
			adc16(BC());
			t_estados += 15;
			break;
		case 0x5A:
			adc16(DE());
			t_estados += 15;
			break;
		case 0x6A:
			adc16(HL());
			t_estados += 15;
			break;
		case 0x7A:
			adc16(regSP);
			t_estados += 15;
			break;
		// -- SBC HL,rp
		case 0x42:
			// Example: SBC HL,HL with C set gives 0xFFFF with C and S set.
			sbc16(BC());
			t_estados += 15;
			break;
		case 0x52:
			sbc16(DE());
			t_estados += 15;
			break;
		case 0x62:
			sbc16(HL());
			t_estados += 15;
			break;
		case 0x72:
			sbc16(regSP);
			t_estados += 15;
			break;
		// -- LD (nn),rp
		case 0x43:
			// The address word is read at PC and the pair is stored there through pokeW; PC then
			// steps over the two address bytes. 20 T-states.
			laMemoria.pokeW(laMemoria.leeW(regPC), BC(), el_ULA);
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		case 0x53:
			laMemoria.pokeW(laMemoria.leeW(regPC), DE(), el_ULA);
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		case 0x63:
			laMemoria.pokeW(laMemoria.leeW(regPC), HL(), el_ULA);
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		case 0x73:
			laMemoria.pokeW(laMemoria.leeW(regPC), regSP, el_ULA);
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		
		// -- LD rp,(nn)
		case 0x4B:
			// Two reads: the address from the operand, then the word at that address.
			BC(laMemoria.leeW(laMemoria.leeW(regPC)));
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		case 0x5B:
			DE(laMemoria.leeW(laMemoria.leeW(regPC)));
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		case 0x6B:
			HL(laMemoria.leeW(laMemoria.leeW(regPC)));
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		case 0x7B:
			regSP = (laMemoria.leeW(laMemoria.leeW(regPC)));
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		
		
		// -- CPI
		case 0xA1:
			// cpi compares and steps HL and BC; its result is not needed here.
			cpi();
			t_estados += 16;
			break;
		// -- CPIR
		case 0xB1: {
			// Repeats while BC is non-zero and cpi's raw difference is non-zero, so it stops at
			// the first byte equal to A or when BC runs out. The repeat moves PC back two bytes,
			// like LDIR.
			boolean pv = cpi() != 0;
			if (BC() != 0 && pv) {
				regPC  = (regPC  - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		}
		// -- INI
		case 0xA2: {
			// The port uses B before the decrement. Z is set when the new B is 0 and N is set; the
			// other flags stay.
			laMemoria.pokeB(HL(), el_ULA.in(BC()), el_ULA);
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			HL(inc16(HL()));
			F_Z(breg8 == 0);
			F_N(true);
			// Tests bit 0 of C, which the B decrement does not touch.
			if ((BC() & 0x01) == 0)
				t_estados++;
			t_estados += 16;
			break;
		}
		// -- OUTI
		case 0xA3: {
			// B is decremented before the OUT, so the port address carries the new B. Example: BC
			// 0x10FE writes to port 0x0FFE. el_ULA gets t_estados from before the 16 are added.
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			el_ULA.out(BC(), laMemoria.leeB(HL()), t_estados, frame);
			HL(inc16(HL()));
			F_Z(breg8 == 0);
			F_N(true);
			t_estados += 16;
			break;
		}
		// -- INIR
		case 0xB2: {
			// Z is set on every pass. It repeats while the new B is non-zero: B 1 ends after one
			// pass, and B 0 wraps to 0xFF and runs 256 passes.
			laMemoria.pokeB(HL(), el_ULA.in(BC()), el_ULA);
			if ((BC() & 0x01) == 0)
				t_estados++;
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			HL(inc16(HL()));
			F_Z(true);
			F_N(true);
			if (breg8 != 0) {
				regPC  = (regPC  - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		}
		// -- OTIR
		case 0xB3: {
			// Same order as OUTI, repeated while the new B is non-zero.
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			el_ULA.out(BC(), laMemoria.leeB(HL()), t_estados, frame);
			HL(inc16(HL()));
			F_Z(true);
			F_N(true);
			if (breg8 != 0) {
				regPC  = (regPC  - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		}
		// -- CPD
		case 0xA9:
			// Like CPI but stepping HL down.
			cpd();
			t_estados += 16;
			break;
		// -- CPDR
		case 0xB9: {
			// Same stopping rule as CPIR, with HL counting down.
			boolean pv = cpd() != 0;
			if (BC() != 0 && pv) {
				regPC  = (regPC  - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		}
		// -- IND
		case 0xAA: {
			// Same as INI, with HL counting down.
			laMemoria.pokeB(HL(), el_ULA.in(BC()), el_ULA);
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			if ((BC() & 0x01) == 0)
				t_estados++;
			HL(dec16(HL()));
			F_Z(breg8 == 0);
			F_N(true);
			t_estados += 16;
			break;
		}

		// -- OUTD
		case 0xAB: {
			// Same as OUTI, with HL counting down.
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			el_ULA.out(BC(), laMemoria.leeB(HL()), t_estados, frame);
			HL(dec16(HL()));
			F_Z(breg8 == 0);
			F_N(true);
			t_estados += 16;
			break;
		}
		// -- INDR
		case 0xBA: {
			// Same as INIR, with HL counting down.
			laMemoria.pokeB(HL(), el_ULA.in(BC()), el_ULA);
			if ((BC() & 0x01) == 0)
				t_estados++;
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			HL(dec16(HL()));
			F_Z(true);
			F_N(true);
			if (breg8 != 0) {
				regPC  = (regPC  - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		}
		// -- OTDR
		case 0xBB: {
			// breg and breg8 differ only when B was 0 (-1 against 0xFF), and both are non-zero
			// then, so the repeat test matches OTIR's.
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			el_ULA.out(BC(), laMemoria.leeB(HL()), t_estados, frame);
			HL(dec16(HL()));
			F_Z(true);
			F_N(true);
			if (breg != 0) {
				regPC  = (regPC  - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		}
		// OUT (C),r sends the register to port BC and passes t_estados from before the 12 are
		// added. ED 71 sends 0.
		case 0x41:
			el_ULA.out(BC(), B(), t_estados, frame);
			t_estados += 12;
			break;
		case 0x49:
			el_ULA.out(BC(), C(), t_estados, frame);
			t_estados += 12;
			break;
		case 0x51:
			el_ULA.out(BC(), D(), t_estados, frame);
			t_estados += 12;
			break;
		case 0x59:
			el_ULA.out(BC(), E(), t_estados, frame);
			t_estados += 12;
			break;
		case 0x61:
			el_ULA.out(BC(), H(), t_estados, frame);
			t_estados += 12;
			break;
		case 0x69:
			el_ULA.out(BC(), L(), t_estados, frame);
			t_estados += 12;
			break;
		case 0x71:
			el_ULA.out(BC(), 0, t_estados, frame);
			t_estados += 12;
			break;
		case 0x79:
			el_ULA.out(BC(), A(), t_estados, frame);
			t_estados += 12;
			break;
			
		// Unlisted ED codes cost 8 and do nothing else; PC stays past both bytes.
		default:
			t_estados += 8;
		}
	}


	// instrucciones con prefijo FD (registro IY)
	private final void Ex_FD()
	{
		// Runs the instruction after an FD prefix, which is already consumed. Every IY case adds
		// the full T-state cost of the prefixed instruction to t_estados, and leaves regPC past all
		// of its operand bytes.
		int dir; // direccion (IY+d)

		// R counts the second byte, and the default case below takes that count back.
		regR++;
		codigo = laMemoria.leeB(regPC);
		regPC = (regPC + 1) & 0xFFFF;
		switch (codigo)
		{
			// The same as the DD table, with IY in place of IX: add16 sets only C and H.
			case 0x09: // ADD IY,BC
		    	IY(add16(IY(), BC()));
				t_estados += 15;
				break;

			case 0x19: // ADD IY,DE
		    	IY(add16(IY(), DE()));
				t_estados += 15;
				break;

			// LD IY,nn reads the word at PC and steps PC over it; 14 T-states.
			case 0x21: // LD IY,n
		    	IY(laMemoria.leeW(regPC));
				regPC = (regPC + 1) & 0xFFFF;
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 14;
				break;

			case 0x22: // LD (nn),IY
				laMemoria.pokeW(laMemoria.leeW(regPC), IY(), el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 20;
				break;

			case 0x23: // INC IY
		    	IY(inc16(IY()));
				t_estados += 10;
				break;

			case 0x24: // INC IYH
		    	// Only the high byte goes through inc8, so a wrap does not reach the low byte.
		    	// Example: IY 0xFF10 gives 0x0010 with Z set.
		    	IY((inc8(((IY()>>8) & 0xFF)) << 8) | (IY() & 0xFF));
				t_estados += 8;
				break;

			case 0x25: // DEC IYH
		    	IY((dec8(((IY()>>8) & 0xFF)) << 8) | (IY() & 0xFF));
				t_estados += 8;
				break;

			case 0x26: // LD IYH,n
		    	IY((laMemoria.leeB(regPC) << 8) | (IY() & 0xFF));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 10;
				break;

			case 0x29: // ADD IY,IY
		    	IY(add16(IY(), IY()));
				t_estados += 15;
				break;

			case 0x2A: // LD IY,(nn)
		    	IY(laMemoria.leeW(laMemoria.leeW(regPC)));
				regPC = (regPC + 1) & 0xFFFF;
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 20;
				break;

			case 0x2B: // DEC IY
		    	IY(dec16(IY()));
				t_estados += 10;
				break;

			case 0x2C: // INC IYL
		    	// Example: IY 0x12FF gives 0x1200 with Z set; the high byte is untouched.
		    	IY(inc8((IY() & 0xFF)) | (IY() & 0xFF00));
				t_estados += 8;
				break;

			case 0x2D: // DEC IYL
		    	IY(dec8((IY() & 0xFF)) | (IY() & 0xFF00));
				t_estados += 8;
				break;

			case 0x2E: // LD IYL,n
		    	IY(laMemoria.leeB(regPC) | (IY() & 0xFF00));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 10;
				break;

			case 0x34: // INC (IY+d)
				// dir is IY plus the sign-extended d. The byte there is incremented in place, then
				// PC steps past d; 23 T-states.
				dir = IY() + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir, inc8(laMemoria.leeB(dir)), el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 23;
				break;

			case 0x35: // DEC (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir, dec8(laMemoria.leeB(dir)), el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 23;
				break;

			case 0x36: // LD (IY+d),n
				// d is read at PC, PC steps once to reach n, n is stored at IY+d, and PC steps
				// past n. 19 T-states.
				dir = IY() + (byte) laMemoria.leeB(regPC);
				regPC = (regPC + 1) & 0xFFFF;
				laMemoria.pokeB(dir, laMemoria.leeB(regPC), el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x39: // ADD IY,SP
		    	IY(add16(IY(), regSP));
				t_estados += 15;
				break;

			case 0x44: // LD B,IYH
		    	// IYH forms take bits 8..15 of IY, and IYL forms take bits 0..7.
		    	B((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x45: // LD B,IYL
		    	B(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x46: // LD B,(IY+d)
				// Example: IY 0x5000 with d 0x80 (-128) reads 0x4F80.
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	B(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x4C: // LD C,IYH
		    	C((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x4D: // LD C,IYL
		    	C(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x4E: // LD C,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	C(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x54: // LD D,IYH
		    	D((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x55: // LD D,IYL
		    	D(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x56: // LD D,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	D(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x5C: // LD E,IYH
		    	E((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x5D: // LD E,IYL
		    	E(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x5E: // LD E,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	E(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x60: // LD IYH,B
		    	// Writes to IYH keep the low byte. Example: B 0x12 with IY 0x3456 gives 0x1256.
		    	IY((IY() & 0xFF) | (B()<<8));
				t_estados += 8;
				break;

			case 0x61: // LD IYH,C
		    	IY((IY() & 0xFF) | (C()<<8));
				t_estados += 8;
				break;

			case 0x62: // LD IYH,D
		    	IY((IY() & 0xFF) | (D()<<8));
				t_estados += 8;
				break;

			case 0x63: // LD IYH,E
		    	IY((IY() & 0xFF) | (E()<<8));
				t_estados += 8;
				break;

			case 0x64: // LD IYH,IYH
		    	IY((IY() & 0xFF) | (IY() & 0xFF00));
				t_estados += 8;
				break;

			case 0x65: // LD IYH,IYL
		    	// Copies the low byte up: IY 0x1234 becomes 0x3434.
		    	IY((IY() & 0xFF) | ((IY() & 0xFF)<<8));
				t_estados += 8;
				break;

			case 0x66: // LD H,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	H(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x67: // LD IYH,A
		    	IY((IY() & 0xFF) | (A()<<8));
				t_estados += 8;
				break;

			case 0x68: // LD IYL,B
		    	IY((IY() & 0xFF00) | B());
				t_estados += 8;
				break;

			case 0x69: // LD IYL,C
		    	IY((IY() & 0xFF00) | C());
				t_estados += 8;
				break;

			case 0x6A: // LD IYL,D
		    	IY((IY() & 0xFF00) | D());
				t_estados += 8;
				break;

			case 0x6B: // LD IYL,E
		    	IY((IY() & 0xFF00) | E());
				t_estados += 8;
				break;

			case 0x6C: // LD IYL,IYH
		    	// Copies the high byte down: IY 0x1234 becomes 0x1212.
		    	IY((IY() & 0xFF00) | (IY()>>8));
				t_estados += 8;
				break;

			case 0x6D: // LD IYL,IYL
		    	IY((IY() & 0xFF00) | (IY() & 0xFF));
				t_estados += 8;
				break;

			case 0x6E: // LD L,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	L(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x6F: // LD IYL,A
		    	IY((IY() & 0xFF00) | A());
				t_estados += 8;
				break;

			case 0x70: // LD (IY+d),B
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir,B(),el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x71: // LD (IY+d),C
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir,C(),el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x72: // LD (IY+d),D
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir,D(),el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x73: // LD (IY+d),E
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir,E(),el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x74: // LD (IY+d),H
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir,H(),el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x75: // LD (IY+d),L
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir, L(), el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x77: // LD (IY+d),A
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir, A(), el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x7C: // LD A,IYH
		    	A((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x7D: // LD A,IYL
		    	A(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x7E: // LD A,(IY+d)
				// The (IY+d) loads all read at IY plus the signed d, then step PC past d; 19
				// T-states.
				dir = (IY()) + ((byte) laMemoria.leeB(regPC));
		    	A(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x84: // ADD A,IYH
		    	// Arithmetic on IY halves costs 8 and sets flags as the register forms do.
		    	add((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x85: // ADD A,IYL
		    	add(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x86: // ADD A,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	add(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x8C: // ADC A,IYH
		    	adc((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x8D: // ADC A,IYL
		    	adc(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x8E: // ADC A,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	adc(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x94: // SUB IYH
		    	sub((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x95: // SUB IYL
		    	sub(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x96: // SUB (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	sub(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x9C: // SBC IYH
		    	sbc((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x9D: // SBC IYL
		    	sbc(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x9E: // SBC (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	sbc(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0xA4: // AND IYH
		    	and((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0xA5: // AND IYL
		    	and(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0xA6: // AND (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	and(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0xAC: // XOR IYH
		    	xor((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0xAD: // XOR IYL
		    	xor(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0xAE: // XOR (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	xor(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0xB4: // OR IYH
		    	or((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0xB5: // OR IYL
		    	or(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0xB6: // OR (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	or(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0xBC: // CP IYH
		    	cp((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0xBD: // CP IYL
		    	cp(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0xBE: // CP (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	cp(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			// Ex_FD_CB reads d and the final opcode itself and charges the whole cost.
			case 0xcb:
				Ex_FD_CB();
				break;

			// POP IY
			case 0xE1:
		    	IY(pop());
				t_estados += 14;
				break;

			// EX (SP),IY
			case 0xE3:
				// auxiliarIX holds the old IY while the stack word and IY swap; SP stays put.
				int auxiliarIX = IY();
		    	IY(laMemoria.leeW(regSP));
				laMemoria.pokeW(regSP,auxiliarIX,el_ULA);
				t_estados += 23;
				break;

			// PUSH IY
			case 0xE5:
		    	push(IY());
				t_estados += 15;
				break;

			// JP (IY)
			case 0xE9:
				// Jumps to the value of IY, not to a word read from memory.
				regPC = IY();
				t_estados += 8;
				break;

			// LD SP,IY
			case 0xF9:
				regSP = IY();
				t_estados += 10;
				break;

			// default causa un nop
			default:
				// An opcode that does not use IY runs as if unprefixed: PC and R step back to it,
				// so the main loop fetches and runs it next, and the prefix costs 4 t-states.
				regPC = (regPC - 1) & 0xFFFF;
				regR--;
				t_estados += 4;
		}
	}

    /**
     * **************************************************************************************************************************************
     * FUNCIONES DE LA CLASE
     * **************************************************************************************************************************************
     */

/* =======================================================================

==         Funciones para instrucciones con prefijo FD CB

========================================================================== */

    private final void Ex_FD_CB() {
        // Layout is FD CB d op, read in that order. d goes into the field shared with Ex_DD_CB,
        // and R is not incremented here. The table matches Ex_DD_CB: forms with a register field
        // other than 6 also copy the result into that register, BIT forms ignore the field and
        // cost 20, and the rest cost 23.
        d = (byte) laMemoria.leeB(regPC);   //desplazamiento con signo
        // Example: IY 0x6000 with d 0xFE (-2) addresses 0x5FFE.
        int dir = IY() + d;
        regPC = (regPC + 1) & 0xFFFF;
        codigo = laMemoria.leeB(regPC);
        regPC = (regPC + 1) & 0xFFFF;
        switch (codigo) {
            case 0x00:                       //RLC (IY+d),B
                // The helper returns the new byte and sets the flags, and storing B and then
                // writing B to memory keeps them equal. Example: 0x80 gives 0x01 in B and memory
                // with C set.
                B(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x01:                       //RLC (IY+d),C
                C(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x02:                       //RLC (IY+d),D
                D(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x03:                       //RLC (IY+d),E
                E(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x04:                       //RLC (IY+d),H
                H(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x05:                       //RLC (IY+d),L
                L(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x06:                       //RLC (IY+d)
                // Register field 6 writes memory only.
                laMemoria.pokeB(dir, rlc(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x07:                       //RLC (IY+d),A
                A(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0x08:                       //RRC (IY+d),B
                B(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x09:                       //RRC (IY+d),C
                C(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x0A:                       //RRC (IY+d),D
                D(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x0B:                       //RRC (IY+d),E
                E(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x0C:                       //RRC (IY+d),H
                H(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x0D:                       //RRC (IY+d),L
                L(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x0E:                       //RRC (IY+d)
                laMemoria.pokeB(dir, rrc(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x0F:                       //RRC (IY+d),A
                A(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            // The RL forms rotate through C, so the carry in comes from the previous instruction.
            // Example: 0x80 with C clear gives 0x00 with C and Z set.
            case 0x10:                       //RL (IY+d),B
                B(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x11:                       //RL (IY+d),C
                C(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x12:                       //RL (IY+d),D
                D(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x13:                       //RL (IY+d),E
                E(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x14:                       //RL (IY+d),H
                H(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x15:                       //RL (IY+d),L
                L(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x16:                   //RL (IY+d)
                laMemoria.pokeB(dir, rl(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x17:                       //RL (IY+d),A
                A(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0x18:                       //RR (IY+d),B
                B(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x19:                       //RR (IY+d),C
                C(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x1A:                       //RR (IY+d),D
                D(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x1B:                       //RR (IY+d),E
                E(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x1C:                       //RR (IY+d),H
                H(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x1D:                       //RR (IY+d),L
                L(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x1E:                       //RR (IY+d)
                laMemoria.pokeB(dir, rr(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x1F:                       //RR (IY+d),A
                A(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            // Example: SLA of 0x40 gives 0x80 with S set and C clear.
            case 0x20:                       //SLA (IY+d),B
                B(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x21:                       //SLA (IY+d),C
                C(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x22:                       //SLA (IY+d),D
                D(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x23:                       //SLA (IY+d),E
                E(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x24:                       //SLA (IY+d),H
                H(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x25:                       //SLA (IY+d),L
                L(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x26:                       //SLA (IY+d)
                laMemoria.pokeB(dir, sla(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x27:                       //SLA (IY+d),A
                A(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0x28:                       //SRA (IY+d),B
                B(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x29:                       //SRA (IY+d),C
                C(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x2A:                       //SRA (IY+d),D
                D(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x2B:                       //SRA (IY+d),E
                E(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x2C:                       //SRA (IY+d),H
                H(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x2D:                       //SRA (IY+d),L
                L(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x2E:                       //SRA (IY+d)
                laMemoria.pokeB(dir, sra(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x2F:                       //SRA (IY+d),A
                A(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            // SLL forces bit 0 to 1. Example: 0x7F gives 0xFF with S set.
            case 0x30:                       //SLL (IY+d),B
                B(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x31:                       //SLL (IY+d),C
                C(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x32:                       //SLL (IY+d),D
                D(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x33:                       //SLL (IY+d),E
                E(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x34:                       //SLL (IY+d),H
                H(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x35:                       //SLL (IY+d),L
                L(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x36:                       //SLL (IY+d)
                laMemoria.pokeB(dir, sll(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x37:                       //SLL (IY+d),A
                A(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0x38:                       //SRL (IY+d),B
                B(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x39:                       //SRL (IY+d),C
                C(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x3A:                       //SRL (IY+d),D
                D(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x3B:                       //SRL (IY+d),E
                E(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x3C:                       //SRL (IY+d),H
                H(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x3D:                       //SRL (IY+d),L
                L(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x3E:                       //SRL (IY+d)
                laMemoria.pokeB(dir, srl(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x3F:                       //SRL (IY+d),A
                A(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            // Mask 0x01 tests bit 0, and all eight codes 0x40..0x47 run the same test, whatever
            // the register field.
            case 0x40:                   //BIT b,(IY+d)
            case 0x41:
            case 0x42:
            case 0x43:
            case 0x44:
            case 0x45:
            case 0x46:
            case 0x47:
                bit(0x01, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x48:
            case 0x49:
            case 0x4A:
            case 0x4B:
            case 0x4C:
            case 0x4D:
            case 0x4E:
            case 0x4F:
                bit(0x02, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x50:
            case 0x51:
            case 0x52:
            case 0x53:
            case 0x54:
            case 0x55:
            case 0x56:
            case 0x57:
                bit(0x04, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x58:
            case 0x59:
            case 0x5A:
            case 0x5B:
            case 0x5C:
            case 0x5D:
            case 0x5E:
            case 0x5F:
                bit(0x08, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x60:
            case 0x61:
            case 0x62:
            case 0x63:
            case 0x64:
            case 0x65:
            case 0x66:
            case 0x67:
                bit(0x10, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x68:
            case 0x69:
            case 0x6A:
            case 0x6B:
            case 0x6C:
            case 0x6D:
            case 0x6E:
            case 0x6F:
                bit(0x20, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x70:
            case 0x71:
            case 0x72:
            case 0x73:
            case 0x74:
            case 0x75:
            case 0x76:
            case 0x77:
                bit(0x40, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x78:
            case 0x79:
            case 0x7A:
            case 0x7B:
            case 0x7C:
            case 0x7D:
            case 0x7E:
            case 0x7F:
                bit(0x80, laMemoria.leeB(dir));
                t_estados += 20;
                break;


            // res clears the mask bit. Example: 0xFF with case 0x80 leaves 0xFE in B and memory.
            case 0x80:                         //RES b,(IY+d),r
                B(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x81:
                C(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x82:
                D(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x83:
                E(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x84:
                H(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x85:
                L(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x86:
                laMemoria.pokeB(dir, res(0x01, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x87:
                A(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0x88:
                B(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x89:
                C(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x8A:
                D(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x8B:
                E(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x8C:
                H(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x8D:
                L(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x8E:
                laMemoria.pokeB(dir, res(0x02, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x8F:
                A(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0x90:
                B(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x91:
                C(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x92:
                D(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x93:
                E(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x94:
                H(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x95:
                L(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x96:
                laMemoria.pokeB(dir, res(0x04, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x97:
                A(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0x98:
                B(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x99:
                C(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x9A:
                D(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x9B:
                E(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x9C:
                H(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x9D:
                L(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x9E:
                laMemoria.pokeB(dir, res(0x08, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x9F:
                A(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0xA0:
                B(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xA1:
                C(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xA2:
                D(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xA3:
                E(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xA4:
                H(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xA5:
                L(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xA6:
                laMemoria.pokeB(dir, res(0x10, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xA7:
                A(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0xA8:
                B(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xA9:
                C(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xAA:
                D(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xAB:
                E(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xAC:
                H(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xAD:
                L(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xAE:
                laMemoria.pokeB(dir, res(0x20, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xAF:
                A(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0xB0:
                B(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xB1:
                C(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xB2:
                D(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xB3:
                E(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xB4:
                H(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xB5:
                L(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xB6:
                laMemoria.pokeB(dir, res(0x40, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xB7:
                A(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0xB8:
                B(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xB9:
                C(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xBA:
                D(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xBB:
                E(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xBC:
                H(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xBD:
                L(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xBE:
                laMemoria.pokeB(dir, res(0x80, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xBF:
                A(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            // Example: 0x00 with case 0xC0 leaves 0x01 in B and memory.
            case 0xC0:                       //SET b,(IY+d),r
                B(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xC1:
                C(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xC2:
                D(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xC3:
                E(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xC4:
                H(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xC5:
                L(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xC6:
                laMemoria.pokeB(dir, set(0x01, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xC7:
                A(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0xC8:
                B(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xC9:
                C(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xCA:
                D(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xCB:
                E(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xCC:
                H(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xCD:
                L(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xCE:
                laMemoria.pokeB(dir, set(0x02, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xCF:
                A(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0xD0:
                B(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xD1:
                C(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xD2:
                D(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xD3:
                E(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xD4:
                H(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xD5:
                L(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xD6:
                laMemoria.pokeB(dir, set(0x04, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xD7:
                A(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0xD8:
                B(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xD9:
                C(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xDA:
                D(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xDB:
                E(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xDC:
                H(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xDD:
                L(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xDE:
                laMemoria.pokeB(dir, set(0x08, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xDF:
                A(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0xE0:
                B(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xE1:
                C(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xE2:
                D(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xE3:
                E(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xE4:
                H(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xE5:
                L(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xE6:
                laMemoria.pokeB(dir, set(0x10, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xE7:
                A(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0xE8:
                B(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xE9:
                C(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xEA:
                D(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xEB:
                E(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xEC:
                H(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xED:
                L(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xEE:
                laMemoria.pokeB(dir, set(0x20, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xEF:
                A(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0xF0:
                B(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xF1:
                C(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xF2:
                D(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xF3:
                E(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xF4:
                H(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xF5:
                L(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xF6:
                laMemoria.pokeB(dir, set(0x40, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xF7:
                A(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0xF8:
                B(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xF9:
                C(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xFA:
                D(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xFB:
                E(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xFC:
                H(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xFD:
                L(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xFE:
                laMemoria.pokeB(dir, set(0x80, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xFF:
                A(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            default: //si no encuentra instruccion paramos con NOP y estados 12
                t_estados += 12;
                break;
        }
    }

}
