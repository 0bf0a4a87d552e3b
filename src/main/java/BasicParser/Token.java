package BasicParser;

/**
 * Token de la entrada: su tipo (índice de BasicParserConstants.tokenImage), su texto, su posición
 * y el siguiente token ya leído, que el analizador encadena al avanzar.
 */
public class Token
{
  public int kind;
  public int beginLine, beginColumn, endLine, endColumn;
  public String image;
  public Token next;

  public static Token newToken(int ofKind)
  {
    Token t = new Token();
    t.kind = ofKind;
    return t;
  }

  public String toString()
  {
    return image;
  }
}
