/*
 * Feeds characters to the lexer from a Reader through one shared static buffer, so only one input
 * exists at a time: the constructor may run once, and later inputs go through ReInit. Each
 * character read is stored in a circular buffer, with its line and column kept in parallel arrays.
 * BeginToken marks where a token starts and readChar advances. backup steps back so that readChar
 * replays characters. GetImage and the position getters read the current token from the buffer.
 */
package BasicParser;

/**
 * Flujo de caracteres estático del analizador (un único flujo para todo el programa; una entrada
 * nueva pasa por ReInit). Guarda en un búfer circular los caracteres del token en curso con su
 * línea y columna, para que el analizador léxico pueda retroceder (backup) y leer su texto.
 */
public class SimpleCharStream
{
  static int bufsize;
  /**
   * available is the index where filling must stop. It drops below bufsize after a wrap, so that
   * unread token characters at tokenBegin are not overwritten.
   */
  static int available;
  static int tokenBegin;
  static public int bufpos = -1;
  static protected int bufline[];
  static protected int bufcolumn[];

  static protected int column = 0;
  static protected int line = 1;

  static protected boolean prevCharIsCR = false;
  static protected boolean prevCharIsLF = false;

  static protected java.io.Reader inputStream;

  static protected char[] buffer;
  /**
   * maxNextCharInd is one past the last character read from the Reader. inBuf counts the backed-up
   * characters still to be replayed.
   */
  static protected int maxNextCharInd = 0;
  static protected int inBuf = 0;

  static protected void ExpandBuff(boolean wrapAround)
  {
    char[] newbuffer = new char[bufsize + 2048];
    int newbufline[] = new int[bufsize + 2048];
    int newbufcolumn[] = new int[bufsize + 2048];

    if (wrapAround)
    {
      // When the token wraps, its tail from tokenBegin and its head from 0 are joined at the start
      // of the new buffer. For example, with bufsize 4096, tokenBegin 4000 and bufpos 50, bufpos
      // becomes 146.
      System.arraycopy(buffer, tokenBegin, newbuffer, 0, bufsize - tokenBegin);
      System.arraycopy(buffer, 0, newbuffer, bufsize - tokenBegin, bufpos);
      System.arraycopy(bufline, tokenBegin, newbufline, 0, bufsize - tokenBegin);
      System.arraycopy(bufline, 0, newbufline, bufsize - tokenBegin, bufpos);
      System.arraycopy(bufcolumn, tokenBegin, newbufcolumn, 0, bufsize - tokenBegin);
      System.arraycopy(bufcolumn, 0, newbufcolumn, bufsize - tokenBegin, bufpos);
      maxNextCharInd = (bufpos += (bufsize - tokenBegin));
    }
    else
    {
      System.arraycopy(buffer, tokenBegin, newbuffer, 0, bufsize - tokenBegin);
      System.arraycopy(bufline, tokenBegin, newbufline, 0, bufsize - tokenBegin);
      System.arraycopy(bufcolumn, tokenBegin, newbufcolumn, 0, bufsize - tokenBegin);
      maxNextCharInd = (bufpos -= tokenBegin);
    }
    buffer = newbuffer;
    bufline = newbufline;
    bufcolumn = newbufcolumn;

    bufsize += 2048;
    available = bufsize;
    tokenBegin = 0;
  }

  static protected void FillBuff() throws java.io.IOException
  {
    if (maxNextCharInd == available)
    {
      // At the physical end, the buffer wraps to 0 when more than 2048 slots precede tokenBegin.
      // It restarts when no token is open, and otherwise it grows.
      if (available == bufsize)
      {
        if (tokenBegin > 2048)
        {
          bufpos = maxNextCharInd = 0;
          available = tokenBegin;
        }
        else if (tokenBegin < 0)
          bufpos = maxNextCharInd = 0;
        else
          ExpandBuff(false);
      }
      else if (available > tokenBegin)
        available = bufsize;
      else if ((tokenBegin - available) < 2048)
        ExpandBuff(true);
      else
        available = tokenBegin;
    }

    int i;
    try
    {
      // End of input closes the Reader and surfaces as an IOException. The catch puts the position
      // back into a consistent state before rethrowing it.
      if ((i = inputStream.read(buffer, maxNextCharInd, available - maxNextCharInd)) == -1)
      {
        inputStream.close();
        throw new java.io.IOException();
      }
      maxNextCharInd += i;
    }
    catch (java.io.IOException e)
    {
      --bufpos;
      backup(0);
      if (tokenBegin == -1)
        tokenBegin = bufpos;
      throw e;
    }
  }

  /** Lee el primer carácter de un token y marca ahí su comienzo. */
  static public char BeginToken() throws java.io.IOException
  {
    // A tokenBegin of -1 lets FillBuff restart the buffer at 0, since no token characters need
    // keeping yet.
    tokenBegin = -1;
    char c = readChar();
    tokenBegin = bufpos;
    return c;
  }

  static protected void UpdateLineColumn(char c)
  {
    column++;

    // The line advances on the character after a newline, so the newline keeps its own line. After
    // \r\n only the \n sets the flag, so the pair counts once.
    if (prevCharIsLF)
    {
      prevCharIsLF = false;
      line += (column = 1);
    }
    else if (prevCharIsCR)
    {
      prevCharIsCR = false;
      if (c == '\n')
        prevCharIsLF = true;
      else
        line += (column = 1);
    }

    if (c == '\r')
      prevCharIsCR = true;
    else if (c == '\n')
      prevCharIsLF = true;

    bufline[bufpos] = line;
    bufcolumn[bufpos] = column;
  }

  /** Siguiente carácter; primero los devueltos por backup. IOException al final de la entrada. */
  static public char readChar() throws java.io.IOException
  {
    // Replayed characters keep the line and column recorded when they were first read.
    if (inBuf > 0)
    {
      --inBuf;
      if (++bufpos == bufsize)
        bufpos = 0;
      return buffer[bufpos];
    }

    if (++bufpos >= maxNextCharInd)
      FillBuff();

    char c = buffer[bufpos];
    UpdateLineColumn(c);
    return c;
  }

  static public int getEndColumn()
  {
    return bufcolumn[bufpos];
  }

  static public int getEndLine()
  {
    return bufline[bufpos];
  }

  static public int getBeginColumn()
  {
    return bufcolumn[tokenBegin];
  }

  static public int getBeginLine()
  {
    return bufline[tokenBegin];
  }

  /** Devuelve al flujo los últimos amount caracteres leídos. */
  static public void backup(int amount)
  {
    inBuf += amount;
    if ((bufpos -= amount) < 0)
      bufpos += bufsize;
  }

  public SimpleCharStream(java.io.Reader dstream, int startline, int startcolumn)
  {
    if (inputStream != null)
      throw new Error("ERROR: Second call to the constructor of a static SimpleCharStream. You must use ReInit().");
    ReInit(dstream, startline, startcolumn);
  }

  public SimpleCharStream(java.io.InputStream dstream, int startline, int startcolumn)
  {
    this(new java.io.InputStreamReader(dstream), startline, startcolumn);
  }

  public void ReInit(java.io.Reader dstream, int startline, int startcolumn)
  {
    inputStream = dstream;
    line = startline;
    // This is one less than startcolumn, because UpdateLineColumn increments the column before
    // recording it.
    column = startcolumn - 1;

    if (buffer == null || buffer.length != 4096)
    {
      available = bufsize = 4096;
      buffer = new char[4096];
      bufline = new int[4096];
      bufcolumn = new int[4096];
    }
    prevCharIsLF = prevCharIsCR = false;
    tokenBegin = inBuf = maxNextCharInd = 0;
    bufpos = -1;
  }

  public void ReInit(java.io.InputStream dstream, int startline, int startcolumn)
  {
    ReInit(new java.io.InputStreamReader(dstream), startline, startcolumn);
  }

  /** Texto del token en curso, desde su comienzo hasta el último carácter leído. */
  static public String GetImage()
  {
    if (bufpos >= tokenBegin)
      return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
    else
      return new String(buffer, tokenBegin, bufsize - tokenBegin) + new String(buffer, 0, bufpos + 1);
  }
}
