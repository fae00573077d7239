#!/usr/bin/env python3
"""Writes example inputs into the folder given (default: example), so that no large data file is committed.

<dir>/data/RNA compete data/norm_data.txt and profiles.txt  for ZalnoNex.RNAcompIn
<dir>/{train,test}_{fg,bg}.tsv.gz        TrainSupervised: the foreground mean is shifted at positions 5-9
<dir>/shift_{train,test}_{fg,bg}.tsv.gz  TrainSupervisedShift: the shifted stretch starts at 5, 10 or 15
<dir>/unsup_{train,test}_{fg,bg}.txt     TrainUnsupervised(2): columns 1, 11 and 20 of a third of the
                                         foreground rows carry a signal that they partly share
"""
import gzip, os, random, sys

random.seed(1)
out = sys.argv[1] if len(sys.argv) > 1 else 'example'
rna = os.path.join(out, 'data', 'RNA compete data')
os.makedirs(rna, exist_ok=True)


def write(name, rows, opener=open):
    with opener(os.path.join(out, name), 'wt') as f:
        f.write('>\n' + ''.join('\t'.join('%.4f' % v for v in row) + '\n' for row in rows))


def rows(n, length, starts=(), signal=False):
    for _ in range(n):
        row = [random.gauss(0, 1) for _ in range(length)]
        for p in range(5) if starts else ():
            row[random.choice(starts) + p] += 1.5
        if signal and random.random() < 0.3:
            s = random.gauss(3, 1)
            for c in (1, 11, 20):
                row[c] += s + random.gauss(0, 1)
        yield row


for part, n in (('train', 300), ('test', 200)):
    for prefix, length, starts in (('', 20, (5,)), ('shift_', 25, (5, 10, 15))):
        write(prefix + part + '_fg.tsv.gz', rows(n, length, starts), gzip.open)
        write(prefix + part + '_bg.tsv.gz', rows(n, length), gzip.open)
for part, n in (('train', 2000), ('test', 500)):
    write('unsup_' + part + '_fg.txt', rows(n, 40, signal=True))
    write('unsup_' + part + '_bg.txt', rows(n, 40))

with open(os.path.join(rna, 'norm_data.txt'), 'w') as t, open(os.path.join(rna, 'profiles.txt'), 'w') as p:
    t.write('set\tseq\tid\tRNCMPT00001\tRNCMPT00002\tRNCMPT00003\n')
    records = [('SetA', 38 if i < 320 else 40) for i in range(340)] + [('SetB', random.choice((38, 40))) for _ in range(60)]
    seqs = []
    for i, (label, length) in enumerate(records):
        seq = ''.join(random.choice('ACGU') for _ in range(length))
        seqs.append(seq)
        signals = ['NaN' if random.random() < 0.1 else '%.3f' % random.gauss(0, 1) for _ in range(3)]
        t.write('\t'.join([label, seq, 'seq%d' % i] + signals) + '\n')
    # set A's profiles first, then set B's, each rows in file order
    for seq in seqs:
        p.write('>\n')
        shares = [[random.random() for _ in range(5)] for _ in seq]
        for k, name in enumerate('PHIME'):
            p.write(name + ''.join('\t%.3f' % (s[k] / sum(s) - 0.02) for s in shares) + '\n')
