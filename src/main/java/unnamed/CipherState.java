/*
 * Declares a package-private final class that holds only int fields and has no methods. Every
 * field has package access, so code in the same package reads and writes them directly.
 */
package unnamed;

/**
 * The registers that BlockRound2 mixes; nothing else is kept here.
 */
final class CipherState {
    /**
     * Every field starts at zero, as Java does for int fields, until other code assigns it. None
     * is final, and the class keeps no rule that ties the fields to each other.
     */
    int curo, regA, regB, regD, regE, regF, regG, regH, regI, regJ, regK, regL, regM, regN, regO,
        regP, regQ, regR, regS, regT, regU, regV, regW, regY, regZ, rega, regaA, regaB, regaC,
        regaD, regaE, regaF, regaH, regaI, regaJ, regaK, regaL, regaM, regaN, regaO, regaP, regaQ,
        regaR, regaS, regaT, regaU, regaV, regaW, regaX, regaY, regaZ, regaa, regab, regac, regad,
        regae, regaf, regag, regah, regai, regaj, regak, regal, regam, regan, regao, regap, regaq,
        regar, regas, regat, regau, regav, regaw, regax, regay, regaz, regb, regbA, regbB, regbC,
        regbD, regbE, regbG, regbH, regbI, regbJ, regbK, regbL, regbM, regbN, regbO, regbP, regbQ,
        regbR, regbS, regbT, regbU, regbV, regbW, regbX, regbY, regbZ, regba, regbb, regbc, regbd,
        regbe, regbf, regbg, regbh, regbi, regbj, regbk, regbl, regbm, regbn, regbo, regbp, regbq,
        regbr, regbs, regbu, regbv, regbw, regbx, regby, regbz, regc, regcA, regcB, regcC, regcD,
        regcE, regcF, regcG, regca, regcb, regcc, regcd, regce, regcf, regcg, regch, regci, regcj,
        regck, regcl, regcm, regcn, regco, regcp, regcq, regcr, regcs, regct, regcu, regcv, regcw,
        regcx, regcy, regcz, regd, rege, regg, regh, regi, regj, regk, regl, regm, regn, regp, regq,
        regr, regs, regt, regv, regw, regx, regy, regz;
}
