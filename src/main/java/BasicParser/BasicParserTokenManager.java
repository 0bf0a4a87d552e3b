/*
 * Splits a character stream into tokens, one per call to getNextToken, and records each token's
 * kind, text and line and column span. Each call first skips tabs, form feeds and spaces, then
 * runs a chain of keyword-and-symbol matchers (jjMoveStringLiteralDfa0_0 through
 * jjMoveStringLiteralDfa8_0) that read one character per step and narrow a bit set of candidate
 * kinds. When that chain can go no further, it hands the current character to the state machine in
 * jjMoveNfa_0, which handles numbers, quoted literals, letter-and-digit words and line ends. All
 * state is static: the stream, the current character, the best kind and end position found so far,
 * and the state arrays. For that reason the constructor may run only once, and any later stream
 * must be attached through ReInit. getNextToken backs the stream up to the end of the longest
 * match, then either builds a Token through jjFillToken or drops the match and loops.
 */
package BasicParser;

/** Static lexer that splits BASIC source text into keyword, literal and symbol tokens. */
public class BasicParserTokenManager implements BasicParserConstants
{
  /**
   * Static, so one replacement through setDebugStream applies to every instance.
   */
  public static  java.io.PrintStream debugStream = System.out;
  public static  void setDebugStream(java.io.PrintStream ds) { debugStream = ds; }
/**
 * Called when the literal chain stops with pos characters read and the surviving candidate kinds
 * in active0 (kinds 0-63) and active1 (kinds 64-127). Returns the state in which jjMoveNfa_0
 * should resume: 30 continues a letter-and-digit word, 3 continues digits after a '.', and -1
 * means there is no continuation. It may also record a fallback kind for the text read so far.
 */
private static final int jjStopStringLiteralDfa_0(int pos, long active0, long active1, long active2)
{
   switch (pos)
   {
      case 0:
         // At position 0 a live keyword candidate means a letter was read, so the single letter is
         // recorded as kind 106 and state 30 lets further letters or digits extend it.
         if ((active0 & 0xfffffffffffffff0L) != 0L || (active1 & 0x1fffffffL) != 0L)
         {
            jjmatchedKind = 106;
            return 30;
         }
         // Bit 52 of active1 is kind 116, the lone '.'; state 3 lets digits follow it, as in ".5".
         if ((active1 & 0x10000000000000L) != 0L)
            return 3;
         return -1;
      case 1:
         if ((active0 & 0x7dfef806fffff8f0L) != 0L || (active1 & 0x1dffffffL) != 0L)
         {
            // If a complete keyword was already recorded at exactly this position (for example
            // kind 37 or kind 8 at pos 1), that kind is kept. Otherwise the text so far becomes
            // kind 105.
            if (jjmatchedPos != 1)
            {
               jjmatchedKind = 105;
               jjmatchedPos = 1;
            }
            return 30;
         }
         // Candidates in this second set keep whatever kind the chain already recorded and still
         // return state 30, so trailing letters or digits can lengthen the match.
         if ((active0 & 0x820107f900000700L) != 0L  || (active1 & 0x2000000L) != 0L)
            return 30;
         return -1;
      case 2:
         if ((active0 & 0x795ee500b2ef6c00L) != 0L || (active1 & 0x112e99bfL) != 0L)
         {
            if (jjmatchedPos != 2)
            {
               jjmatchedKind = 105;
               jjmatchedPos = 2;
            }
            return 30;
         }
         if ((active0 & 0x4a01ac64d1092f0L) != 0L || (active1 & 0xcd16640L) != 0L)
            return 30;
         return -1;
      case 3:
         if ((active0 & 0x300c8584a04e6000L) != 0L || (active1 & 0x1020919aL) != 0L)
         {
            jjmatchedKind = 105;
            jjmatchedPos = 3;
            return 30;
         }
         if ((active0 & 0x4952600012a00c00L) != 0L || (active1 & 0x1060825L) != 0L)
            return 30;
         return -1;
      case 4:
         if ((active0 & 0x4048400426000L) != 0L || (active1 & 0x10201190L) != 0L)
         {
            jjmatchedKind = 105;
            jjmatchedPos = 4;
            return 30;
         }
         if ((active0 & 0x30088100a00c0000L) != 0L || (active1 & 0x800aL) != 0L)
            return 30;
         return -1;
      case 5:
         if ((active0 & 0x40000400000L) != 0L || (active1 & 0x1090L) != 0L)
         {
            jjmatchedKind = 105;
            jjmatchedPos = 5;
            return 30;
         }
         if ((active0 & 0x4000400026000L) != 0L || (active1 & 0x10200100L) != 0L)
            return 30;
         return -1;
      case 6:
         if ((active0 & 0x400000L) != 0L || (active1 & 0x10L) != 0L)
         {
            jjmatchedKind = 105;
            jjmatchedPos = 6;
            return 30;
         }
         if ((active0 & 0x40000000000L) != 0L || (active1 & 0x80L) != 0L)
            return 30;
         return -1;
      case 7:
         if ((active1 & 0x10L) != 0L)
         {
            jjmatchedKind = 105;
            jjmatchedPos = 7;
            return 30;
         }
         if ((active0 & 0x400000L) != 0L)
            return 30;
         return -1;
      default :
         return -1;
   }
}
/**
 * Converts a stopped literal match into a state-machine run that resumes at pos + 1 on the
 * character already held in curChar, without reading a new one. With a start state of -1 the run
 * finds no transition and returns pos + 2, leaving the earlier recorded kind in place.
 */
private static final int jjStartNfa_0(int pos, long active0, long active1, long active2)
{
   return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0, active1, active2), pos + 1);
}
/**
 * Ends a match at once, with no lookahead. The return value pos + 1 is the number of characters
 * consumed, which getNextToken compares against jjmatchedPos.
 */
private static final int jjStopAtPos(int pos, int kind)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   return pos + 1;
}
/**
 * Records a complete keyword, then reads one more character and lets the state machine try to
 * extend it from state. For example, after "ABS" is recorded as kind 4 at pos 2, a following '1'
 * is accepted by state 30 as kind 105 at pos 3, so the longer word wins. A following space adds
 * nothing, and kind 4 stands.
 */
private static final int jjStartNfaWithStates_0(int pos, int kind, int state)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   // At end of input the keyword just recorded is the result, and pos + 1 characters were
   // consumed.
   try { curChar = SimpleCharStream.readChar(); }
   catch(java.io.IOException e) { return pos + 1; }
   return jjMoveNfa_0(state, pos + 1);
}
/**
 * Dispatches on the first character's code. Single symbols end immediately, '<' and '>' wait for a
 * possible second character, and uppercase letters 'A' (65) to 'V' (86) seed a bit set of the
 * keywords that begin with that letter. Any other character, including digits, quotes, line ends
 * and lowercase letters, goes straight to state 0 of jjMoveNfa_0.
 */
private static final int jjMoveStringLiteralDfa0_0()
{
   switch(curChar)
   {
      case 33:
         return jjStopAtPos(0, 121);
      case 35:
         return jjStopAtPos(0, 101);
      case 36:
         return jjStopAtPos(0, 102);
      case 37:
         return jjStopAtPos(0, 135);
      case 38:
         return jjStopAtPos(0, 132);
      case 40:
         return jjStopAtPos(0, 108);
      case 41:
         return jjStopAtPos(0, 109);
      case 42:
         return jjStopAtPos(0, 129);
      case 43:
         return jjStopAtPos(0, 127);
      case 44:
         return jjStopAtPos(0, 115);
      case 45:
         return jjStopAtPos(0, 128);
      case 46:
         // A '.' is kind 116 on its own, but state 3 may extend it into a number when digits
         // follow.
         return jjStartNfaWithStates_0(0, 116, 3);
      case 47:
         return jjStopAtPos(0, 130);
      case 58:
         return jjStopAtPos(0, 117);
      case 59:
         return jjStopAtPos(0, 114);
      case 60:
         // The one-character kind 120 is recorded first so that a lone '<' still matches. The mask
         // 0x5000000000000000 keeps active1 bits 60 and 62, which are kinds 124 and 126, checked
         // in the next step on '=' and '>'.
         jjmatchedKind = 120;
         return jjMoveStringLiteralDfa1_0(0L, 5764607523034234880L);
      case 61:
         return jjStopAtPos(0, 118);
      case 62:
         // Same pattern for '>': kind 119 is recorded, and bit 61 of active1 (kind 125) is left
         // open for a following '='.
         jjmatchedKind = 119;
         return jjMoveStringLiteralDfa1_0(0L, 2305843009213693952L);
      case 63:
         return jjStopAtPos(0, 123);
      case 64:
         return jjStopAtPos(0, 98);
      case 65:
         // 2032 is 0x7F0, bits 4 to 10, so a leading 'A' keeps keyword kinds 4 through 10 as
         // candidates.
         return jjMoveStringLiteralDfa1_0(2032L, 0L);
      case 66:
         return jjMoveStringLiteralDfa1_0(30720L, 0L);
      case 67:
         return jjMoveStringLiteralDfa1_0(33521664L, 0L);
      case 68:
         return jjMoveStringLiteralDfa1_0(503316480L, 0L);
      case 69:
         return jjMoveStringLiteralDfa1_0(1610612736L, 0L);
      case 70:
         return jjMoveStringLiteralDfa1_0(32212254720L, 0L);
      case 71:
         return jjMoveStringLiteralDfa1_0(34359738368L, 0L);
      case 73:
         return jjMoveStringLiteralDfa1_0(8727373545472L, 0L);
      case 76:
         return jjMoveStringLiteralDfa1_0(2243003720663040L, 0L);
      case 77:
         return jjMoveStringLiteralDfa1_0(6755399441055744L, 0L);
      case 78:
         return jjMoveStringLiteralDfa1_0(63050394783186944L, 0L);
      case 79:
         return jjMoveStringLiteralDfa1_0(1080863910568919040L, 0L);
      case 80:
         // Candidates for 'P' span both words: 0xF000000000000000 gives kinds 60-63 in active0,
         // and 15 gives kinds 64-67 in active1. Two longs are passed at every step for this
         // reason.
         return jjMoveStringLiteralDfa1_0(-1152921504606846976L, 15L);
      case 82:
         return jjMoveStringLiteralDfa1_0(0L, 2032L);
      case 83:
         return jjMoveStringLiteralDfa1_0(0L, 4192256L);
      case 84:
         return jjMoveStringLiteralDfa1_0(0L, 62914560L);
      case 85:
         return jjMoveStringLiteralDfa1_0(0L, 67108864L);
      case 86:
         return jjMoveStringLiteralDfa1_0(0L, 402653184L);
      case 91:
         return jjStopAtPos(0, 112);
      case 92:
         return jjStopAtPos(0, 131);
      case 93:
         return jjStopAtPos(0, 113);
      case 94:
         return jjStopAtPos(0, 134);
      case 95:
         return jjStopAtPos(0, 99);
      case 123:
         return jjStopAtPos(0, 110);
      case 124:
         return jjStopAtPos(0, 133);
      case 125:
         return jjStopAtPos(0, 111);
      case 126:
         return jjStopAtPos(0, 122);
      case 163:
         return jjStopAtPos(0, 100);
      case 169:
         return jjStopAtPos(0, 103);
      default :
         // Only uppercase letters start keyword candidates, so lowercase text is never matched as
         // a keyword. State 0 instead turns a leading letter of either case into kind 106.
         return jjMoveNfa_0(0, 0);
   }
}
/**
 * Reads the second character and narrows the candidates. Each call to jjMoveStringLiteralDfa2_0
 * passes the set of kinds whose second character is this one, and the next step ANDs that set with
 * the survivors.
 */
private static final int jjMoveStringLiteralDfa1_0(long active0, long active1)
{
   try { curChar = SimpleCharStream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(0, active0, active1, 0L);
      return 1;
   }
   switch(curChar)
   {
      case 61:
         // '=' completes "<=" style pairs only if the first character left the matching bit set.
         // Otherwise the break falls through to the state machine with the one-character kind
         // already recorded.
         if ((active1 & 0x1000000000000000L) != 0L)
            return jjStopAtPos(1, 124);
         else if ((active1 & 0x2000000000000000L) != 0L)
            return jjStopAtPos(1, 125);
         break;
      case 62:
         if ((active1 & 0x4000000000000000L) != 0L)
            return jjStopAtPos(1, 126);
         break;
      case 65:
         return jjMoveStringLiteralDfa2_0(active0, 3458764513854128128L, active1, 146802704L);
      case 66:
         return jjMoveStringLiteralDfa2_0(active0, 16L, active1, 0L);
      case 67:
         return jjMoveStringLiteralDfa2_0(active0, 32L, active1, 4096L);
      case 69:
         return jjMoveStringLiteralDfa2_0(active0, 4640985804351473664L, active1, 268435936L);
      case 70:
         // 'F' (70) ends kind 36 only if it is still a candidate. For example, 'I' seeds
         // 8727373545472, which is bits 36-42, so "IF" matches kind 36 and state 30 may still
         // extend it.
         if ((active0 & 0x1000000000L) != 0L)
            return jjStartNfaWithStates_0(1, 36, 30);
         break;
      case 71:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 8192L);
      case 72:
         return jjMoveStringLiteralDfa2_0(active0, 65536L, active1, 16777216L);
      case 73:
         if ((active0 & 0x8000000000000000L) != 0L)
            return jjStartNfaWithStates_0(1, 63, 30);
         return jjMoveStringLiteralDfa2_0(active0, 105553250619392L, active1, 16384L);
      case 76:
         return jjMoveStringLiteralDfa2_0(active0, 140739637673984L, active1, 1L);
      case 78:
         // Kind 37 is recorded without returning because longer keywords share its prefix. If no
         // later step completes one of them, the recorded kind 37 at pos 1 is what getNextToken
         // returns.
         if ((active0 & 0x100000000L) != 0L)
            return jjStartNfaWithStates_0(1, 32, 30);
         else if ((active0 & 0x2000000000L) != 0L)
         {
            jjmatchedKind = 37;
            jjmatchedPos = 1;
         }
         else if ((active0 & 0x1000000000000L) != 0L)
            return jjStartNfaWithStates_0(1, 48, 30);
         return jjMoveStringLiteralDfa2_0(active0, 8521215115328L, active1, 512L);
      case 79:
         if ((active0 & 0x800000000L) != 0L)
            return jjStartNfaWithStates_0(1, 35, 30);
         else if ((active1 & 0x2000000L) != 0L)
            return jjStartNfaWithStates_0(1, 89, 30);
         return jjMoveStringLiteralDfa2_0(active0, 41095372401025024L, active1, 6L);
      case 80:
         return jjMoveStringLiteralDfa2_0(active0, 73183493944770560L, active1, 32768L);
      case 81:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 65536L);
      case 82:
         if ((active0 & 0x200000000000000L) != 0L)
            return jjStartNfaWithStates_0(1, 57, 30);
         return jjMoveStringLiteralDfa2_0(active0, 805322752L, active1, 8L);
      case 83:
         return jjMoveStringLiteralDfa2_0(active0, 128L, active1, 67108864L);
      case 84:
         // Kind 8 is handled the same way: recorded at pos 1, with the search continuing for
         // longer candidates through the next step.
         if ((active0 & 0x100L) != 0L)
         {
            jjmatchedKind = 8;
            jjmatchedPos = 1;
         }
         return jjMoveStringLiteralDfa2_0(active0, 1536L, active1, 917504L);
      case 85:
         return jjMoveStringLiteralDfa2_0(active0, 288230376151711744L, active1, 1049600L);
      case 86:
         return jjMoveStringLiteralDfa2_0(active0, 576460752303423488L, active1, 0L);
      case 88:
         return jjMoveStringLiteralDfa2_0(active0, 1073741824L, active1, 0L);
      case 89:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 2097152L);
      default :
         break;
   }
   // No keyword continues with this character, so the state machine resumes from the stop state of
   // position 0.
   return jjStartNfa_0(0, active0, active1, 0L);
}
/**
 * Each deeper step follows one pattern. old holds the survivors from the previous step and active
 * holds the kinds compatible with the last character read; their AND is the new candidate set. An
 * empty result means the last character ended every keyword path, so the state machine restarts
 * with the previous set one position back.
 */
private static final int jjMoveStringLiteralDfa2_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(0, old0, old1, 0L);
   try { curChar = SimpleCharStream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(1, active0, active1, 0L);
      return 2;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa3_0(active0, 562952906211328L, active1, 32800L);
      case 66:
         if ((active1 & 0x100000L) != 0L)
            return jjStartNfaWithStates_0(2, 84, 30);
         else if ((active1 & 0x400000L) != 0L)
            return jjStartNfaWithStates_0(2, 86, 30);
         break;
      case 68:
         if ((active0 & 0x40L) != 0L)
            return jjStartNfaWithStates_0(2, 6, 30);
         else if ((active1 & 0x200L) != 0L)
            return jjStartNfaWithStates_0(2, 73, 30);
         return jjMoveStringLiteralDfa3_0(active0, 2097152L, active1, 0L);
      case 69:
         return jjMoveStringLiteralDfa3_0(active0, 5260204364769003520L, active1, 16908288L);
      case 70:
         if ((active0 & 0x4000000L) != 0L)
            return jjStartNfaWithStates_0(2, 26, 30);
         break;
      case 73:
         return jjMoveStringLiteralDfa3_0(active0, 140737488371712L, active1, 10L);
      case 75:
         // Kind 38 is recorded at pos 2 but may still be lengthened. Step 5 ends kind 39 on a '$'
         // (36), which is bit 39 of active0.
         if ((active0 & 0x4000000000L) != 0L)
         {
            jjmatchedKind = 38;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 549755813888L, active1, 4L);
      case 76:
         if ((active1 & 0x8000000L) != 0L)
            return jjStartNfaWithStates_0(2, 91, 30);
         break;
      case 77:
         if ((active0 & 0x8000000L) != 0L)
            return jjStartNfaWithStates_0(2, 27, 30);
         else if ((active1 & 0x40L) != 0L)
            return jjStartNfaWithStates_0(2, 70, 30);
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 2097152L);
      case 78:
         if ((active0 & 0x80L) != 0L)
            return jjStartNfaWithStates_0(2, 7, 30);
         else if ((active0 & 0x200L) != 0L)
            return jjStartNfaWithStates_0(2, 9, 30);
         else if ((active0 & 0x1000L) != 0L)
            return jjStartNfaWithStates_0(2, 12, 30);
         else if ((active0 & 0x80000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 43, 30);
         else if ((active1 & 0x400L) != 0L)
            return jjStartNfaWithStates_0(2, 74, 30);
         else if ((active1 & 0x2000L) != 0L)
            return jjStartNfaWithStates_0(2, 77, 30);
         else if ((active1 & 0x4000L) != 0L)
            return jjStartNfaWithStates_0(2, 78, 30);
         else if ((active1 & 0x800000L) != 0L)
            return jjStartNfaWithStates_0(2, 87, 30);
         return jjMoveStringLiteralDfa3_0(active0, 35184376283136L, active1, 16L);
      case 79:
         return jjMoveStringLiteralDfa3_0(active0, 524288L, active1, 262145L);
      case 80:
         if ((active0 & 0x40000000L) != 0L)
            return jjStartNfaWithStates_0(2, 30, 30);
         return jjMoveStringLiteralDfa3_0(active0, 1152922604126863360L, active1, 0L);
      case 82:
         // Kind 33 is recorded, and the search continues because kind 34 shares the prefix and
         // completes on 'T' at position 5.
         if ((active0 & 0x200000000L) != 0L)
         {
            jjmatchedKind = 33;
            jjmatchedPos = 2;
         }
         else if ((active1 & 0x10000L) != 0L)
            return jjStartNfaWithStates_0(2, 80, 30);
         else if ((active1 & 0x4000000L) != 0L)
            return jjStartNfaWithStates_0(2, 90, 30);
         return jjMoveStringLiteralDfa3_0(active0, 3377716900601856L, active1, 268963840L);
      case 83:
         if ((active0 & 0x10L) != 0L)
            return jjStartNfaWithStates_0(2, 4, 30);
         else if ((active0 & 0x20L) != 0L)
            return jjStartNfaWithStates_0(2, 5, 30);
         else if ((active0 & 0x100000L) != 0L)
            return jjStartNfaWithStates_0(2, 20, 30);
         else if ((active0 & 0x1000000L) != 0L)
            return jjStartNfaWithStates_0(2, 24, 30);
         return jjMoveStringLiteralDfa3_0(active0, 70368744177664L, active1, 128L);
      case 84:
         if ((active0 & 0x8000L) != 0L)
            return jjStartNfaWithStates_0(2, 15, 30);
         else if ((active0 & 0x20000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 41, 30);
         else if ((active0 & 0x100000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 44, 30);
         else if ((active0 & 0x80000000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 55, 30);
         else if ((active0 & 0x400000000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 58, 30);
         return jjMoveStringLiteralDfa3_0(active0, 33555456L, active1, 256L);
      case 85:
         return jjMoveStringLiteralDfa3_0(active0, 2305843009213693952L, active1, 0L);
      case 86:
         return jjMoveStringLiteralDfa3_0(active0, 4507997673881600L, active1, 2048L);
      case 87:
         if ((active0 & 0x20000000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 53, 30);
         break;
      case 88:
         return jjMoveStringLiteralDfa3_0(active0, 18014398509481984L, active1, 0L);
      default :
         break;
   }
   // The character at position 2 continues no candidate, so the stop state is computed from
   // position 1 and the state machine resumes at position 2.
   return jjStartNfa_0(1, active0, active1, 0L);
}
private static final int jjMoveStringLiteralDfa3_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(1, old0, old1, 0L);
   try { curChar = SimpleCharStream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(2, active0, active1, 0L);
      return 3;
   }
   switch(curChar)
   {
      case 36:
         // A keyword ending in '$' (36) is finished with jjStopAtPos rather than with a
         // state-machine step. Nothing after the '$' can join the token, and the next character
         // starts a new one.
         if ((active0 & 0x10000L) != 0L)
            return jjStopAtPos(3, 16);
         else if ((active1 & 0x80000L) != 0L)
            return jjStopAtPos(3, 83);
         break;
      case 65:
         if ((active0 & 0x2000000L) != 0L)
            return jjStartNfaWithStates_0(3, 25, 30);
         return jjMoveStringLiteralDfa4_0(active0, 262144L, active1, 0L);
      case 66:
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 2097152L);
      case 67:
         return jjMoveStringLiteralDfa4_0(active0, 131072L, active1, 32768L);
      case 68:
         if ((active0 & 0x2000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 49, 30);
         else if ((active1 & 0x20L) != 0L)
            return jjStartNfaWithStates_0(3, 69, 30);
         return jjMoveStringLiteralDfa4_0(active0, 8192L, active1, 16L);
      case 69:
         if ((active0 & 0x200000L) != 0L)
            return jjStartNfaWithStates_0(3, 21, 30);
         else if ((active0 & 0x200000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 45, 30);
         else if ((active0 & 0x10000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 52, 30);
         else if ((active1 & 0x4L) != 0L)
            return jjStartNfaWithStates_0(3, 66, 30);
         else if ((active1 & 0x800L) != 0L)
            return jjStartNfaWithStates_0(3, 75, 30);
         return jjMoveStringLiteralDfa4_0(active0, 1152926452409171968L, active1, 4096L);
      case 71:
         return jjMoveStringLiteralDfa4_0(active0, 2251799813701632L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa4_0(active0, 1125899906842624L, active1, 268435456L);
      case 75:
         if ((active0 & 0x4000000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 62, 30);
         break;
      case 77:
         return jjMoveStringLiteralDfa4_0(active0, 17179869184L, active1, 0L);
      case 78:
         if ((active0 & 0x100000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 56, 30);
         else if ((active1 & 0x1000000L) != 0L)
            return jjStartNfaWithStates_0(3, 88, 30);
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 10L);
      case 80:
         if ((active0 & 0x800L) != 0L)
            return jjStartNfaWithStates_0(3, 11, 30);
         else if ((active1 & 0x20000L) != 0L)
            return jjStartNfaWithStates_0(3, 81, 30);
         else if ((active1 & 0x40000L) != 0L)
            return jjStartNfaWithStates_0(3, 82, 30);
         break;
      case 82:
         if ((active0 & 0x400L) != 0L)
            return jjStartNfaWithStates_0(3, 10, 30);
         else if ((active0 & 0x800000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 59, 30);
         break;
      case 83:
         return jjMoveStringLiteralDfa4_0(active0, 2305983749386928128L, active1, 0L);
      case 84:
         if ((active0 & 0x400000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 46, 30);
         else if ((active0 & 0x40000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 54, 30);
         else if ((active1 & 0x1L) != 0L)
            return jjStartNfaWithStates_0(3, 64, 30);
         return jjMoveStringLiteralDfa4_0(active0, 4194304L, active1, 128L);
      case 85:
         return jjMoveStringLiteralDfa4_0(active0, 1099511627776L, active1, 256L);
      case 87:
         if ((active0 & 0x10000000L) != 0L)
            return jjStartNfaWithStates_0(3, 28, 30);
         break;
      case 89:
         if ((active0 & 0x800000L) != 0L)
            return jjStartNfaWithStates_0(3, 23, 30);
         break;
      default :
         break;
   }
   // The same fallback as in earlier steps, now with three characters read.
   return jjStartNfa_0(2, active0, active1, 0L);
}
private static final int jjMoveStringLiteralDfa4_0(long old0, long active0, long old1, long active1)
{
   // Matched by position: an empty intersection restarts the state machine from the stop state two
   // positions back.
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(2, old0, old1, 0L);
   try { curChar = SimpleCharStream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(3, active0, active1, 0L);
      return 4;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa5_0(active0, 17179869184L, active1, 0L);
      case 69:
         if ((active0 & 0x80000L) != 0L)
            return jjStartNfaWithStates_0(4, 19, 30);
         else if ((active0 & 0x20000000L) != 0L)
            return jjStartNfaWithStates_0(4, 29, 30);
         else if ((active0 & 0x8000000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 51, 30);
         else if ((active0 & 0x2000000000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 61, 30);
         else if ((active1 & 0x8000L) != 0L)
            return jjStartNfaWithStates_0(4, 79, 30);
         return jjMoveStringLiteralDfa5_0(active0, 8192L, active1, 4096L);
      case 70:
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, 268435456L);
      case 72:
         if ((active0 & 0x80000000L) != 0L)
            return jjStartNfaWithStates_0(4, 31, 30);
         return jjMoveStringLiteralDfa5_0(active0, 16384L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa5_0(active0, 4194304L, active1, 0L);
      case 76:
         return jjMoveStringLiteralDfa5_0(active0, 131072L, active1, 0L);
      case 78:
         return jjMoveStringLiteralDfa5_0(active0, 1125899906842624L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, 2097296L);
      case 82:
         if ((active0 & 0x40000L) != 0L)
            return jjStartNfaWithStates_0(4, 18, 30);
         else if ((active0 & 0x1000000000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 60, 30);
         return jjMoveStringLiteralDfa5_0(active0, 4398046511104L, active1, 256L);
      case 84:
         if ((active0 & 0x10000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 40, 30);
         else if ((active0 & 0x800000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 47, 30);
         else if ((active1 & 0x2L) != 0L)
            return jjStartNfaWithStates_0(4, 65, 30);
         else if ((active1 & 0x8L) != 0L)
            return jjStartNfaWithStates_0(4, 67, 30);
         break;
      case 89:
         return jjMoveStringLiteralDfa5_0(active0, 549755813888L, active1, 0L);
      default :
         break;
   }
   // Four characters were read and none continues a candidate, so recovery starts from position 3.
   return jjStartNfa_0(3, active0, active1, 0L);
}
private static final int jjMoveStringLiteralDfa5_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(3, old0, old1, 0L);
   try { curChar = SimpleCharStream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(4, active0, active1, 0L);
      return 5;
   }
   switch(curChar)
   {
      case 36:
         // Kind 39 ends on '$', like kinds 16 and 83 in step 3, with no further lookahead.
         if ((active0 & 0x8000000000L) != 0L)
            return jjStopAtPos(5, 39);
         break;
      case 69:
         if ((active0 & 0x20000L) != 0L)
            return jjStartNfaWithStates_0(5, 17, 30);
         break;
      case 76:
         if ((active1 & 0x200000L) != 0L)
            return jjStartNfaWithStates_0(5, 85, 30);
         break;
      case 77:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 16L);
      case 78:
         if ((active1 & 0x100L) != 0L)
            return jjStartNfaWithStates_0(5, 72, 30);
         return jjMoveStringLiteralDfa6_0(active0, 4194304L, active1, 4096L);
      case 82:
         if ((active0 & 0x2000L) != 0L)
            return jjStartNfaWithStates_0(5, 13, 30);
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 128L);
      case 83:
         return jjMoveStringLiteralDfa6_0(active0, 4398046511104L, active1, 0L);
      case 84:
         if ((active0 & 0x4000L) != 0L)
            return jjStartNfaWithStates_0(5, 14, 30);
         else if ((active0 & 0x400000000L) != 0L)
            return jjStartNfaWithStates_0(5, 34, 30);
         else if ((active0 & 0x4000000000000L) != 0L)
            return jjStartNfaWithStates_0(5, 50, 30);
         break;
      case 89:
         if ((active1 & 0x10000000L) != 0L)
            return jjStartNfaWithStates_0(5, 92, 30);
         break;
      default :
         break;
   }
   // Fallback after five characters.
   return jjStartNfa_0(4, active0, active1, 0L);
}
private static final int jjMoveStringLiteralDfa6_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(4, old0, old1, 0L);
   try { curChar = SimpleCharStream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(5, active0, active1, 0L);
      return 6;
   }
   switch(curChar)
   {
      case 36:
         // Kind 76 is the only candidate that ends on '$' at position 6.
         if ((active1 & 0x1000L) != 0L)
            return jjStopAtPos(6, 76);
         break;
      case 69:
         if ((active0 & 0x40000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 42, 30);
         else if ((active1 & 0x80L) != 0L)
            return jjStartNfaWithStates_0(6, 71, 30);
         break;
      case 73:
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 16L);
      case 85:
         return jjMoveStringLiteralDfa7_0(active0, 4194304L, active1, 0L);
      default :
         break;
   }
   // Fallback after six characters.
   return jjStartNfa_0(5, active0, active1, 0L);
}
private static final int jjMoveStringLiteralDfa7_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(5, old0, old1, 0L);
   try { curChar = SimpleCharStream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(6, active0, active1, 0L);
      return 7;
   }
   switch(curChar)
   {
      case 69:
         if ((active0 & 0x400000L) != 0L)
            return jjStartNfaWithStates_0(7, 22, 30);
         break;
      case 90:
         // Only active1 bit 4 (kind 68) survives past this point, which is why step 8 receives 0
         // for active0.
         return jjMoveStringLiteralDfa8_0(active0, 0L, active1, 16L);
      default :
         break;
   }
   return jjStartNfa_0(6, active0, active1, 0L);
}
private static final int jjMoveStringLiteralDfa8_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(6, old0, old1, 0L);
   try { curChar = SimpleCharStream.readChar(); }
   catch(java.io.IOException e) {
      // active0 is passed as 0 because the only route into this step carries no active0
      // candidates.
      jjStopStringLiteralDfa_0(7, 0L, active1, 0L);
      return 8;
   }
   switch(curChar)
   {
      case 69:
         if ((active1 & 0x10L) != 0L)
            return jjStartNfaWithStates_0(8, 68, 30);
         break;
      default :
         break;
   }
   return jjStartNfa_0(7, 0L, active1, 0L);
}
/**
 * Adds state to the set for the next character at most once per round. jjrounds stamps each state
 * with the round in which it was added, so a duplicate add in the same round is ignored.
 */
private static final void jjCheckNAdd(int state)
{
   if (jjrounds[state] != jjround)
   {
      jjstateSet[jjnewStateCnt++] = state;
      jjrounds[state] = jjround;
   }
}
/**
 * Pushes jjnextStates[start..end], both ends inclusive, without the once-per-round check.
 */
private static final void jjAddStates(int start, int end)
{
   do {
      jjstateSet[jjnewStateCnt++] = jjnextStates[start];
   } while (start++ != end);
}
private static final void jjCheckNAddTwoStates(int state1, int state2)
{
   jjCheckNAdd(state1);
   jjCheckNAdd(state2);
}
/**
 * Adds jjnextStates[start..end], both ends inclusive, with duplicate suppression. For example, (0,
 * 5) adds states 15, 16, 21, 22, 25 and 26.
 */
private static final void jjCheckNAddStates(int start, int end)
{
   do {
      jjCheckNAdd(jjnextStates[start]);
   } while (start++ != end);
}
/**
 * Adds the pair jjnextStates[start] and jjnextStates[start + 1].
 */
private static final void jjCheckNAddStates(int start)
{
   jjCheckNAdd(jjnextStates[start]);
   jjCheckNAdd(jjnextStates[start + 1]);
}
/**
 * Used for characters at or above 128, indexed by the low byte shifted right by 6. Words 2 and 3
 * are all ones, so a low byte of 128-255 passes and 0-127 fails. For example, 0x00E9 gives 233 >>
 * 6 = 3, which is accepted, while 0x0141 has low byte 0x41 and is rejected.
 */
static final long[] jjbitVec0 = {
   0x0L, 0x0L, 0xffffffffffffffffL, 0xffffffffffffffffL
};
// Runs the NFA for numbers, strings, identifiers and line ends; the state set is double-buffered in jjstateSet.
private static final int jjMoveNfa_0(int startState, int curPos)
{
   // jjstateSet holds 62 slots split into two halves of 31. States for the current character are
   // read downward from i to startsAt, and states for the next character are written from
   // jjnewStateCnt.
   int startsAt = 0;
   jjnewStateCnt = 31;
   int i = 1;
   jjstateSet[0] = startState;
   // The sentinel 0x7fffffff means "no accept yet". Each accepting state lowers kind only if its
   // own kind is smaller, so at a given position the smallest kind number wins.
   int kind = 0x7fffffff;
   for (;;)
   {
      // A new round number invalidates every earlier jjrounds stamp. Near overflow, the stamps are
      // reset rather than wrapping into values that could match old stamps.
      if (++jjround == 0x7fffffff)
         ReInitRounds();
      // A long mask covers only 64 codes, so codes 0-63, 64-127 and 128 and above each use their
      // own bit test.
      if (curChar < 64)
      {
         long l = 1L << curChar;
         do
         {
            switch(jjstateSet[--i])
            {
               case 0:
                  // 0x3ff000000000000L is bits 48-57, the digits '0' to '9'. A digit sets kind 94
                  // and opens the integer, fraction and exponent branches through states 15, 16,
                  // 21, 22, 25 and 26.
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 94)
                        kind = 94;
                     jjCheckNAddStates(0, 5);
                  }
                  else if ((0x2400L & l) != 0L)
                  {
                     if (kind > 104)
                        kind = 104;
                  }
                  else if (curChar == 34)
                     jjCheckNAddTwoStates(11, 12);
                  else if (curChar == 39)
                     jjstateSet[jjnewStateCnt++] = 8;
                  else if (curChar == 46)
                     jjCheckNAdd(3);
                  // 0x3fe000000000000L is '1' to '9' only. Because 93 is smaller than 94, "12"
                  // ends as kind 93, while "0" or "07" never reach state 1 and stay kind 94. In
                  // "12.5", state 16 sets kind 94 on the '.', and state 17 keeps kind 94 through
                  // the '5'.
                  if ((0x3fe000000000000L & l) != 0L)
                  {
                     if (kind > 93)
                        kind = 93;
                     jjCheckNAdd(1);
                  }
                  break;
               case 14:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 94)
                     kind = 94;
                  jjCheckNAddStates(0, 5);
                  break;
               case 1:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 93)
                     kind = 93;
                  jjCheckNAdd(1);
                  break;
               case 2:
                  if (curChar == 46)
                     jjCheckNAdd(3);
                  break;
               case 3:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 94)
                     kind = 94;
                  jjCheckNAddTwoStates(3, 4);
                  break;
               // 0x280000000000L is bits 43 and 45, '+' and '-', an optional sign after an
               // exponent letter.
               case 5:
                  if ((0x280000000000L & l) != 0L)
                     jjCheckNAdd(6);
                  break;
               case 6:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 94)
                     kind = 94;
                  jjCheckNAdd(6);
                  break;
               case 7:
                  if (curChar == 39)
                     jjstateSet[jjnewStateCnt++] = 8;
                  break;
               case 8:
                  // The mask clears bits 10, 13 and 39, so the single character after an opening
                  // '\'' may be anything below 64 except '\n', '\r' or another '\''.
                  if ((0xffffff7fffffdbffL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 9;
                  break;
               case 9:
                  // Exactly one character between single quotes reaches kind 96. Longer content
                  // has no state to continue in.
                  if (curChar == 39 && kind > 96)
                     kind = 96;
                  break;
               case 10:
                  if (curChar == 34)
                     jjCheckNAddTwoStates(11, 12);
                  break;
               case 11:
                  // Inside double quotes, any character below 64 except '\n', '\r' and '"' keeps
                  // both states 11 and 12 alive. Because state 12 is added with the opening quote,
                  // an empty "" also matches as kind 97.
                  if ((0xfffffffbffffdbffL & l) != 0L)
                     jjCheckNAddTwoStates(11, 12);
                  break;
               case 12:
                  if (curChar == 34 && kind > 97)
                     kind = 97;
                  break;
               case 13:
                  if ((0x2400L & l) != 0L)
                     kind = 104;
                  break;
               case 15:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(15, 16);
                  break;
               case 16:
                  if (curChar != 46)
                     break;
                  if (kind > 94)
                     kind = 94;
                  jjCheckNAddTwoStates(17, 18);
                  break;
               case 17:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 94)
                     kind = 94;
                  jjCheckNAddTwoStates(17, 18);
                  break;
               case 19:
                  if ((0x280000000000L & l) != 0L)
                     jjCheckNAdd(20);
                  break;
               case 20:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 94)
                     kind = 94;
                  jjCheckNAdd(20);
                  break;
               case 21:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(21, 22);
                  break;
               case 23:
                  if ((0x280000000000L & l) != 0L)
                     jjCheckNAdd(24);
                  break;
               case 24:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 94)
                     kind = 94;
                  jjCheckNAdd(24);
                  break;
               case 25:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 94)
                     kind = 94;
                  jjCheckNAddTwoStates(25, 26);
                  break;
               case 27:
                  if ((0x280000000000L & l) != 0L)
                     jjCheckNAdd(28);
                  break;
               case 28:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 94)
                     kind = 94;
                  jjCheckNAdd(28);
                  break;
               case 30:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  // Digits extend a word only after it has started; state 0 never enters state 30
                  // on a digit.
                  if (kind > 105)
                     kind = 105;
                  jjstateSet[jjnewStateCnt++] = 30;
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else if (curChar < 128)
      {
         long l = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 0:
                  // 0x7fffffe07fffffeL is bits 1-26 and 33-58, which are 'A'-'Z' and 'a'-'z' in
                  // this range. '_' (95) is not included, so it never joins a word.
                  if ((0x7fffffe07fffffeL & l) == 0L)
                     break;
                  if (kind > 106)
                     kind = 106;
                  jjCheckNAdd(30);
                  break;
               case 4:
                  // 0x2000000020L is 'E' (69) and 'e' (101). After a fraction digit, either one
                  // opens the sign state 5 and the exponent-digit state 6.
                  if ((0x2000000020L & l) != 0L)
                     jjAddStates(6, 7);
                  break;
               case 8:
                  // Bit 28 here is '\\' (92). A backslash is the only code from 64 to 127 that
                  // cannot sit between quotes.
                  if ((0xffffffffefffffffL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 9;
                  break;
               case 11:
                  if ((0xffffffffefffffffL & l) != 0L)
                     jjAddStates(8, 9);
                  break;
               case 18:
                  if ((0x2000000020L & l) != 0L)
                     jjAddStates(10, 11);
                  break;
               case 22:
                  if ((0x2000000020L & l) != 0L)
                     jjAddStates(12, 13);
                  break;
               case 26:
                  if ((0x2000000020L & l) != 0L)
                     jjAddStates(14, 15);
                  break;
               case 30:
                  if ((0x7fffffe07fffffeL & l) == 0L)
                     break;
                  if (kind > 105)
                     kind = 105;
                  jjCheckNAdd(30);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else
      {
         // Only the low byte of curChar selects the jjbitVec0 word and bit, so characters above
         // 255 are tested by their low byte alone.
         int i2 = (curChar & 0xff) >> 6;
         long l2 = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 8:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjstateSet[jjnewStateCnt++] = 9;
                  break;
               case 11:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjAddStates(8, 9);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      // Any accept at this character becomes the current best match. Later positions overwrite
      // earlier ones, so the longest match is kept.
      if (kind != 0x7fffffff)
      {
         jjmatchedKind = kind;
         jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      ++curPos;
      // Swaps the halves. For example, starting from startsAt 0 and jjnewStateCnt 31, a round that
      // adds two states sets i to 33, jjnewStateCnt to 0 and startsAt to 31. If no states were
      // added, i equals startsAt and the scan ends.
      if ((i = jjnewStateCnt) == (startsAt = 31 - (jjnewStateCnt = startsAt)))
         return curPos;
      try { curChar = SimpleCharStream.readChar(); }
      catch(java.io.IOException e) { return curPos; }
   }
}
/**
 * Groups of follow-on states, indexed by jjCheckNAddStates and jjAddStates: 0-5 after a first
 * digit, 6-7 after an exponent letter in state 4, 8-9 inside double quotes, and 10-15 after
 * exponent letters in states 18, 22 and 26.
 */
static final int[] jjnextStates = {
   15, 16, 21, 22, 25, 26, 5, 6, 11, 12, 19, 20, 23, 24, 27, 28, 
};
/**
 * Indexed by kind. A non-null entry is the fixed image that jjFillToken uses, and a null entry
 * means the text is taken from the stream.
 */
public static final String[] jjstrLiteralImages = {
"", null, null, null, "\101\102\123", "\101\103\123", "\101\116\104", 
"\101\123\116", "\101\124", "\101\124\116", "\101\124\124\122", "\102\105\105\120", 
"\102\111\116", "\102\117\122\104\105\122", "\102\122\111\107\110\124", "\103\101\124", 
"\103\110\122\44", "\103\111\122\103\114\105", "\103\114\105\101\122", "\103\114\117\123\105", 
"\103\114\123", "\103\117\104\105", "\103\117\116\124\111\116\125\105", "\103\117\120\131", 
"\103\117\123", "\104\101\124\101", "\104\105\106", "\104\111\115", "\104\122\101\127", "\105\122\101\123\105", 
"\105\130\120", "\106\114\101\123\110", "\106\116", "\106\117\122", "\106\117\122\115\101\124", 
"\107\117", "\111\106", "\111\116", "\111\116\113", "\111\116\113\105\131\44", "\111\116\120\125\124", 
"\111\116\124", "\111\116\126\105\122\123\105", "\114\105\116", "\114\105\124", "\114\111\116\105", 
"\114\111\123\124", "\114\114\111\123\124", "\114\116", "\114\117\101\104", "\114\120\122\111\116\124", 
"\115\105\122\107\105", "\115\117\126\105", "\116\105\127", "\116\105\130\124", "\116\117\124", 
"\117\120\105\116", "\117\122", "\117\125\124", "\117\126\105\122", "\120\101\120\105\122", 
"\120\101\125\123\105", "\120\105\105\113", "\120\111", "\120\114\117\124", "\120\117\111\116\124", 
"\120\117\113\105", "\120\122\111\116\124", "\122\101\116\104\117\115\111\132\105", "\122\105\101\104", 
"\122\105\115", "\122\105\123\124\117\122\105", "\122\105\124\125\122\116", "\122\116\104", 
"\122\125\116", "\123\101\126\105", "\123\103\122\105\105\116\44", "\123\107\116", "\123\111\116", "\123\120\101\103\105", 
"\123\121\122", "\123\124\105\120", "\123\124\117\120", "\123\124\122\44", "\123\125\102", "\123\131\115\102\117\114", 
"\124\101\102", "\124\101\116", "\124\110\105\116", "\124\117", "\125\123\122", "\126\101\114", 
"\126\105\122\111\106\131", null, null, null, null, null, "\100", "\137", "\243", "\43", "\44", 
"\251", null, null, null, null, "\50", "\51", "\173", "\175", "\133", "\135", "\73", "\54", "\56", 
"\72", "\75", "\76", "\74", "\41", "\176", "\77", "\74\75", "\76\75", "\74\76", "\53", "\55", "\52", 
"\57", "\134", "\46", "\174", "\136", "\45", };
public static final String[] lexStateNames = {
   "DEFAULT", 
};
/**
 * One bit per kind, where kind >> 6 picks the word and kind & 63 picks the bit. A set bit means
 * the match is returned as a token. Kinds 1-3, 95 and 107 are clear and are dropped by
 * getNextToken.
 */
static final long[] jjtoToken = {
   0xfffffffffffffff1L, 0xfffff7ff7fffffffL, 0xffL, 
};
/**
 * Bits 1-3 mark kinds 1, 2 and 3 as skipped.
 */
static final long[] jjtoSkip = {
   0xeL, 0x0L, 0x0L, 
};
protected static SimpleCharStream input_stream;
/**
 * One round stamp for each of the 31 states.
 */
private static final int[] jjrounds = new int[31];
/**
 * Two halves of 31, one for the current character and one for the next.
 */
private static final int[] jjstateSet = new int[62];
protected static char curChar;
public BasicParserTokenManager(SimpleCharStream stream)
{
   // Because all lexer state is static, a second construction throws, and a new stream must be
   // attached through ReInit instead.
   if (input_stream != null)
      throw new TokenMgrError("ERROR: Second call to constructor of static lexer. You must use ReInit() to initialize the static variables.", TokenMgrError.STATIC_LEXER_ERROR);
   input_stream = stream;
}
public BasicParserTokenManager(SimpleCharStream stream, int lexState)
{
   this(stream);
   // Only state 0 is accepted; any other value makes SwitchTo throw.
   SwitchTo(lexState);
}
/**
 * Resets the counters and round stamps and attaches a new stream, so a new scan does not inherit
 * states marked as added by the old one.
 */
public static void ReInit(SimpleCharStream stream)
{
   jjmatchedPos = jjnewStateCnt = 0;
   curLexState = defaultLexState;
   input_stream = stream;
   ReInitRounds();
}
private static final void ReInitRounds()
{
   int i;
   // Every stamp is set to 0x80000000, and the round starts one above it. Because jjMoveNfa_0
   // increments the round before use, no state appears already added.
   jjround = 0x80000001;
   for (i = 31; i-- > 0;)
      jjrounds[i] = 0x80000000;
}
public static void ReInit(SimpleCharStream stream, int lexState)
{
   ReInit(stream);
   SwitchTo(lexState);
}
public static void SwitchTo(int lexState)
{
   // Only lexical state 0 exists, so any other value throws and leaves curLexState unchanged.
   if (lexState >= 1 || lexState < 0)
      throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", TokenMgrError.INVALID_LEXICAL_STATE);
   else
      curLexState = lexState;
}

/**
 * Builds a Token for jjmatchedKind using the span the stream recorded since BeginToken.
 */
protected static Token jjFillToken()
{
   final Token t;
   final String curTokenImage;
   final int beginLine;
   final int endLine;
   final int beginColumn;
   final int endColumn;
   String im = jjstrLiteralImages[jjmatchedKind];
   // Kinds with a fixed image never read the matched text back. For example, a keyword's image is
   // always its table entry.
   curTokenImage = (im == null) ? input_stream.GetImage() : im;
   beginLine = input_stream.getBeginLine();
   beginColumn = input_stream.getBeginColumn();
   endLine = input_stream.getEndLine();
   endColumn = input_stream.getEndColumn();
   t = Token.newToken(jjmatchedKind);
   t.kind = jjmatchedKind;
   t.image = curTokenImage;

   t.beginLine = beginLine;
   t.endLine = endLine;
   t.beginColumn = beginColumn;
   t.endColumn = endColumn;

   return t;
}
static int curLexState = 0;
static int defaultLexState = 0;
static int jjnewStateCnt;
static int jjround;
static int jjmatchedPos;
static int jjmatchedKind;
// Returns the next token, skipping whitespace; throws TokenMgrError on input that matches nothing.
public static Token getNextToken() 
{
  Token matchedToken;
  int curPos = 0;

  EOFLoop :
  for (;;)
  {   
   try   
   {     
      // BeginToken marks the start of the token and returns its first character. Failing to read
      // it means end of input, which is returned as a kind 0 token.
      curChar = input_stream.BeginToken();
   }     
   catch(java.io.IOException e)
   {        
      jjmatchedKind = 0;
      matchedToken = jjFillToken();
      return matchedToken;
   }

try { input_stream.backup(0);
   // 0x100001200L is bits 9, 12 and 32, so only tab, form feed and space are skipped. Each skipped
   // character calls BeginToken again, which moves the token start. '\n' and '\r' are not skipped
   // because they match kind 104.
   while (curChar <= 32 && (0x100001200L & (1L << curChar)) != 0L)
      curChar = input_stream.BeginToken();
}
catch (java.io.IOException e1) { continue EOFLoop; }
   jjmatchedKind = 0x7fffffff;
   jjmatchedPos = 0;
   curPos = jjMoveStringLiteralDfa0_0();
   // A kind was matched, so the stream is backed up over lookahead that is not part of it. The
   // match length is jjmatchedPos + 1 and curPos characters were read. For "ABS(", the '(' is read
   // after kind 4 is recorded at pos 2, so curPos is 4 and 4 - 2 - 1 = 1 character is backed up.
   if (jjmatchedKind != 0x7fffffff)
   {
      if (jjmatchedPos + 1 < curPos)
         input_stream.backup(curPos - jjmatchedPos - 1);
      if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
      {
         matchedToken = jjFillToken();
         return matchedToken;
      }
      else
      {
         // Skipped or dropped kinds are discarded, and scanning restarts at the next character.
         continue EOFLoop;
      }
   }
   // Nothing matched. The character after the failed text is read to learn whether input ended,
   // then pushed back, so the error names the right position.
   int error_line = input_stream.getEndLine();
   int error_column = input_stream.getEndColumn();
   String error_after = null;
   boolean EOFSeen = false;
   try { input_stream.readChar(); input_stream.backup(1); }
   catch (java.io.IOException e1) {
      EOFSeen = true;
      error_after = curPos <= 1 ? "" : input_stream.GetImage();
      // At end of input, a final line end moves the reported position to column 0 of the next
      // line; any other character moves it one column right.
      if (curChar == '\n' || curChar == '\r') {
         error_line++;
         error_column = 0;
      }
      else
         error_column++;
   }
   if (!EOFSeen) {
      input_stream.backup(1);
      // error_after is empty when at most one character was read, otherwise the text read so far.
      error_after = curPos <= 1 ? "" : input_stream.GetImage();
   }
   throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, TokenMgrError.LEXICAL_ERROR);
  }
}

}
