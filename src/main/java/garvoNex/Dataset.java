/*
 * Bundles one named list of Jenetics regression samples with the terminal and non-terminal
 * operations and a sequence number. The fields are set only in the constructor and read through
 * getters, which return the stored objects themselves.
 */
package garvoNex;

import io.jenetics.prog.op.Op;
import io.jenetics.prog.regression.Sample;
import io.jenetics.util.ISeq;

import java.util.List;

/**
 * Class for holding one data set of samples for the Jenetics regression.
 */
public class Dataset {

    private List<Sample> dataset;
    private String name;
    private ISeq<Op<Double>> terminals;
    private ISeq<Op<Double>> nonTerminals;
    private int seqNum;

    public Dataset(List<Sample> dataset, String name, ISeq<Op<Double>> terminals, ISeq<Op<Double>> nonTerminals, int seqNum) {
        this.dataset = dataset;
        this.name = name;
        this.terminals = terminals;
        this.nonTerminals = nonTerminals;
        this.seqNum = seqNum;
    }

    public List<Sample> getDataset() {
        return dataset;
    }

    public String getName() {
        return name;
    }

    public ISeq<Op<Double>> getTerminals() {
        return terminals;
    }

    public ISeq<Op<Double>> getNonTerminals() {
        return nonTerminals;
    }

    public int getSeqNum() {
        return seqNum;
    }
}
