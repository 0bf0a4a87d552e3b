package Spectrum;

import java.io.FileOutputStream;

public class z80
{
    protected Memoria laMemoria= new Memoria();
    protected ULA el_ULA= new ULA(laMemoria);



    protected int t_estados;
    private int codigo;
    public int frame= frame_48;

    private int	anterior; 
    private int d;

    private int resta=0;
    
    private int flash= 1;
    
    private boolean pausa= false;

    public z80()
    {
      t_estados= 0;
      this.reset();
    }

    public static final int frame_48= 69888;
    public static final int frame_128= 70908;
    
    public Memoria laMemoria()
    {
        return laMemoria;
    }

    public ULA elULA()
    {
        return el_ULA;
    }

  private static final int F_C  = 0x01,
                           F_N  = 0x02,
                           F_PV = 0x04,
                           F_3  = 0x08,
                           F_H  = 0x10,
                           F_5  = 0x20,
                           F_Z  = 0x40,
                           F_S  = 0x80;

  private static final int IM0= 0;
  private static final int IM1= 1;
  private static final int IM2= 2;

  /**
   * Entry n is true when n has an even number of set bits, because the flag starts true and flips
   * once per set bit. For example, 0x03 gives true and 0x07 gives false.
   */
  private static final boolean[] paridad = new boolean[256];
  
  static 
  {
    for(int n = 0;n < 256;n++)
    {
      boolean parity = true;
      for(int bit = 0;bit < 8;bit++)
        if((n&(1<<bit)) != 0) parity = !parity;
      paridad[n] = parity;
    }
  }
  
  private boolean paridad(int a)
  {
    return paridad[a];
  }


  private int regA;
  /**
   * Index i holds bit i of F, in the order of the F_ masks above. F() and F(int) pack and unpack
   * in that order.
   */
  private boolean[] flagF = new boolean[8];
  private int regAalt,flagFalt;

  private int regB,regC;
  private int regBalt,regCalt;

  private int regD,regE;
  private int regDalt,regEalt;

  private int regH,regL;
  private int regHalt,regLalt;

  private int		regPC;
  private int		regIX;
  private int		regIY;
  private int		regSP;


  private int regI;

  private int regR;
  private int regR7;

  private boolean ffIFF1=false;
  private boolean ffIFF2=false;

  private int    MIN= IM0;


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

    private final int AF()
    {
      return ((A()<<8) | F() );
    }

    /**
     * x must fit in 16 bits, because A takes x >> 8 without masking. The same applies to the other
     * pair setters.
     */
    private final void AF(int x)
    {
      A(x >> 8);
      F(x&0xFF);
    }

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
     * Bit 7 lives only in regR7, so changes to regR reach only the low seven bits. For example,
     * regR=0x1FF with regR7=0x80 reads as 0xFF.
     */
    public final int R() { return ( (regR &0x7F ) | regR7 ); }
    private final int R7() { return regR7; }
    private final void R(int r){ regR=(r ); regR7=( r & 0x80 ); }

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

    public final int F()
    {
      return ( 
	    		( F_S() ? 0x80 : 0) | 
                ( F_Z() ? 0x40 : 0) | 
                ( F_5() ? 0x20 : 0) |
                ( F_H() ? 0x10 : 0) |
                ( F_3() ? 0x08 : 0) |
                ( F_PV() ? 0x04 : 0) |	
                ( F_N() ? 0x02 : 0) |
                ( F_C() ? 0x01 : 0) );
    }

    private final void F(int x)
    { 
      flagF[7]=((x&0x80)!=0);
      flagF[6]=((x&0x40)!=0);
      flagF[5]=((x&0x20)!=0);
      flagF[4]=((x&0x10)!=0);
      flagF[3]=((x&0x08)!=0);
      flagF[2]=((x&0x04)!=0);
      flagF[1]=((x&0x02)!=0);
      flagF[0]=((x&0x01)!=0);
    }

    public final boolean IFF1(){ return ffIFF1; }
    private final void IFF1(boolean f) { ffIFF1=f; }

    public final boolean IFF2() { return ffIFF2; }
    private final void IFF2(boolean f){ ffIFF2=f; }

    public final int IM() { return MIN; }
    private final void IM(int m){ MIN=m; }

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
    
    /**
     * Reads a 27-byte SNA header. Bytes 1 to 8 belong to the alternate set, so they are loaded
     * into the main registers and then moved across with exx and an AF swap.
     */
    public void cargarSNA(int[] datos)
    {
        I(datos[0]);
        HL( (datos[1]|(datos[2]<<8)) ); 
        DE( (datos[3]|(datos[4]<<8)) ); 
        BC( (datos[5]|(datos[6]<<8)) ); 

    	AF( (datos[7]|(datos[8]<<8)) );
        exx();
        int tmp= AF(); AF( AFalt() ); AFalt(tmp);

        HL( (datos[9]|(datos[10]<<8)) ); 
        DE( (datos[11]|(datos[12]<<8)) ); 
        BC( (datos[13]|(datos[14]<<8)) ); 
        IY( (datos[15]|(datos[16]<<8)) ); 
        IX( (datos[17]|(datos[18]<<8)) ); 
    	// Only bit 2 of byte 19 is used, as IFF2. IFF1 is copied from it below.
    	if ((datos[19]&4)!=0) { IFF2(true); } else { IFF2(false); }
    	R(datos[20]); 
        AF( (datos[21]|datos[22]<<8) );
        regSP= (datos[23]|(datos[24]<<8)); 
        IM(datos[25]);
        el_ULA.out( 254, datos[26], t_estados, frame );
            
	IFF1(IFF2());
        
    	// R() masks regR to seven bits, so this addition cannot disturb bit 7.
    	regR=regR+2;
    	// PC comes from the stack, so SP must already be set from bytes 23 and 24.
    	regPC=pop();
    }

    /**
     * Mirrors cargarSNA. The alternates are swapped into the main registers to be written, then
     * swapped back before the main set is written.
     */
    public void guardarSNA(FileOutputStream ficheroSNA)
    {
        try
    	{
    	   exx();
           int tmp= AF(); AF( AFalt() ); AFalt(tmp);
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
           if( IFF2() ) { ficheroSNA.write(4); } else { ficheroSNA.write(0);}
           ficheroSNA.write( R() );
           ficheroSNA.write( F() );
           ficheroSNA.write( A() );
                
           // PC is pushed before SP is written, so the saved SP already includes it. This also
           // changes the live SP and memory.
           push( PC() );
           ficheroSNA.write( SP()&0xFF );
           ficheroSNA.write( SP()>>8 );

           ficheroSNA.write( IM() );
           ficheroSNA.write( el_ULA.get_borde() );
        }catch( Exception e ){} 
    }

    /**
     * Reads a .z80 header and returns whether bit 5 of byte 12 is set. Unlike the other pairs, AF
     * is stored with A first.
     */
    public boolean cargarZ80(int[] datos)
    {
	int contador=0;
        I( datos[10] );
        // R must be set before byte 12 is read, because bit 0 of that byte is ORed in as R's bit
        // 7.
        R( datos[11] );

        HL( (datos[4]|(datos[5]<<8)) );
        DE( (datos[13]|(datos[14]<<8)) );
        BC( (datos[2]|(datos[3]<<8)) );
    	AF( (datos[1]|(datos[0]<<8)) );

        PC( (datos[6]|(datos[7]<<8)) );
        SP( (datos[8]|(datos[9]<<8)) );
    	int borde=datos[12];
        // A value of 0xFF is read as 1.
        if(borde==0xFF) borde=1;
        el_ULA.out( 254, ( borde >>1) & 0x07, t_estados, frame );
    	if( (borde&1)!=0 ) { R( (R()|0x80) ); }
    	boolean comprimido=((borde&0x20)!=0);

        // The alternates are loaded by swapping the sets, writing the main registers, and swapping
        // back.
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
    	// Only the low two bits are kept.
    	IM( (datos[29] & 0x03) );

      return( comprimido );
    }
  private final void SPmas()
  { 
    regSP = (regSP + 1) & 0xffff;
  }

  /**
   * Moves SP by 2, while SPmas moves it by 1. Both wrap at 16 bits.
   */
  private final void SPmenos()
  { 
    regSP = (regSP - 2) & 0xffff;
 }
  
  private final int inc16( int reg16 )
  {
    return( (reg16+1) & 0xffff);
  }
  
  private final int dec16( int reg16 )
  {
    return( (reg16-1) & 0xffff);
  }
  
  private final int inc8( int reg8 )
  {
    // PV is set only for 0x7F to 0x80. H is set when the low nibble carries, for example 0x0F to
    // 0x10. flagF[6] is Z.
    F_PV( reg8 == 0x7f);
    F_H( (((reg8&0x0f)+1)&0x10)!=0 );	
    ++reg8;
    reg8&=0xFF;
    F_S( (reg8&0x80)!=0 );
    flagF[6]=(reg8 == 0);
    F_N( false );
    return( reg8 );
  }
  
  private final int dec8( int reg8 )
  {
    // PV is set only for 0x80 to 0x7F. H is set when the low nibble borrows: for 0x10, (0-1)&0x10
    // is nonzero.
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
   * Leaves S, Z and PV unchanged, unlike rlc.
   */
  private final void rlc_A()
  {
    F_C((A() & 0x80)!=0);
    A( ((A()<<1)|((A()&0x80)>>7))&0xff);
    F_H(false);
    F_N(false);
  }
  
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
  
  private final void rl_A()
  {
    // The old carry must be saved before F_C is overwritten, because it becomes the new bit 0.
    boolean F_FLS= F_C();
    F_C((A() & 0x80)!=0);
    A( ((A()<<1)|(F_FLS?1:0))&0xff);
    F_H(false);
    F_N(false);
  }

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

}
