package BasicParser;

/**
 * Error del analizador léxico: un carácter que no empieza ningún token, un segundo analizador
 * estático o un estado léxico que no existe.
 */
public class TokenMgrError extends Error
{
  public static final int LEXICAL_ERROR = 0;
  public static final int STATIC_LEXER_ERROR = 1;
  public static final int INVALID_LEXICAL_STATE = 2;

  int errorCode;

  public TokenMgrError(String message, int reason)
  {
    super(message);
    errorCode = reason;
  }

  public TokenMgrError(boolean EOFSeen, int lexState, int errorLine, int errorColumn, String errorAfter, char curChar, int reason)
  {
    this("Lexical error at line " + errorLine + ", column " + errorColumn + ".  Encountered: "
         + (EOFSeen ? "<EOF> " : "'" + curChar + "' (" + (int) curChar + "), ")
         + "after : \"" + errorAfter + "\"", reason);
  }
}
