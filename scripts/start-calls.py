#!/usr/bin/env python3
"""Start/launch calls written in a form the screen does not define (jobs.md section 1.4).

    scripts/start-calls.py          list the calls Class.method(...) to an in-tree class whose
                                    start/launch/open/jump/show* method does not exist there
    scripts/start-calls.py --fix    also rewrite the known forms (table M: class, called name and,
                                    where it decides, the argument count -> the method the screen has)

Run from anywhere; reads src/main/java, holding/ and stubs/. After merging branches that folded
split files A.N.java into A.java, run it again: calls mended in the split files come back in A.java.
"""
import collections
import os
import re
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ROOTS = [os.path.join(ROOT, d) for d in ('src/main/java', 'holding', 'stubs')]

import sys,re
def call_args(path, line, cls, meth):
    src=open(path,encoding='utf-8').read()
    lines=src.split('\n')
    off=sum(len(l)+1 for l in lines[:line-1])
    i=src.find(cls+'.'+meth+'(',off)
    j=i+len(cls+'.'+meth+'(')
    depth=1;args=[];cur='';k=j;instr=None
    while depth>0:
        c=src[k]
        if instr:
            cur+=c
            if c=='\\': cur+=src[k+1]; k+=1
            elif c==instr: instr=None
        elif c in '"\'': instr=c; cur+=c
        elif c in '([{': depth+=1; cur+=c
        elif c in ')]}':
            depth-=1
            if depth>0: cur+=c
        elif c==',' and depth==1: args.append(cur.strip()); cur=''
        else: cur+=c
        k+=1
    if cur.strip(): args.append(cur.strip())
    return args,i,k


M={
('AdultActivity','start2'):'start',
('MyvipActivity','launch'):'start',
('AdultSingleVideoDetailsActivity','launchActivity'):'start',
('AdultsearchActivity','start'):'launch',
('AlbumTiktokSpotActivity','start'):'launch',
('BpShopActivity','start'):'openShop',
('ChildNewVideoDetailsActivity','start',10):'startPayDetails',
('ChildNewVideoDetailsActivity','startDetails',10):'startPayDetails',
('ChildNewVideoDetailsActivity','startVideoOrSingle',9):'startSingleOrDetailsWithType',
('EduFeedbackActivity','startFeedbackByRole'):'launchFeedback',
('EduFullScreenActivity','launch',5):'launchEdu',
('EduFullScreenActivity','start',5):'launchEdu',
('EduFullScreenActivity','startLive',3):'launchLive',
('EduFullScreenActivity','startWithUrl',4):'launchJumpUrl',
('EduVideoDetailsActivity','start'):'launch',
('EldVideoDetailsActivity','launch',10):'start',
('EldVideoDetailsActivity','launchEldVideo',10):'start',
('EldVideoDetailsActivity','launchFullShow',8):'startWithFullShow',
('EldVideoDetailsActivity','launchWithContentId',7):'startByContent',
('EventlivebroadcastActivity','startWithId'):'startWithJumpId',
('FeedbackActivity','start'):'startFeedbackActivity',
('FoodActivity','start'):'launchFood',
('HealthActivity','start'):'launchHealth',
('HistoryEduActivity','start'):'launch',
('IPDetailsActivity','start'):'launch',
('IPDetailsActivity','startWithIpId'):'launch',
('LiveActivity','start'):'openSportsLive',
('McuActivity','start'):'launch',
('MessageActivity','start'):'launch',
('ModeEditActivity','startForAdd',1):'start',
('ModeEditActivity','startForEdit',4):'startForResult',
('MxmsdetailsActivity','start',3):'startBySchool',
('NewVideoDetailsActivity','openDetailsFromAd',9):'startNewDetails',
('NewVideoDetailsActivity','openTiktokDetails',9):'startLiveDetails',
('NewVideoDetailsActivity','start',10):'startDetailsWithJump',
('NewVideoDetailsActivity','start',8):'startDetailsByArgs',
('NewVideoDetailsActivity','startDetailsByIdOrAdult',8):'startDetailsByArgs',
('NewVideoDetailsActivity','startWithSource',8):'startDetailsByArgs',
('NewVideoDetailsActivity','startDetailsWithCode',10):'startDetailsWithJump',
('NewVideoDetailsActivity','startLocalPlayback',3):'startTiktokDetails',
('NewVideoDetailsActivity','startOffline',3):'startTiktokDetails',
('NewVideoDetailsActivity','startRevisionDetails',11):'startDetails',
('PortraitLiveActivity','launch',3):'startPortraitLive',
('PortraitLiveActivity','start',3):'startPortraitLive',
('RegisterBindActivity','start'):'launch',
('SetActivity','launch'):'start',
('SportsDateLiveActivity','start',3):'startLive',
('SportsDateLiveActivity','startExoLive',3):'startLive',
('ThirdPartyClassDetailsActivity','startWithContent',3):'startWithH5Flag',
('TiktokSpotActivity','start',5):'startWithTopic',
('TypeSelectActivity','startForSwitch',3):'startWithRoleIdAndMine',
('VideoReportActivity','start',7):'launchCommentReport',
('WebhalfActivity','start',4):'startWithUnit',
('WebhalfActivity','launchAuthShopping',5):'startShoppingWithAuth',
('WebWActivity','startWithClassNameChasing',7):'startWithChasingClassName',
('WebWActivity','start',6):'startWithChasing',
('WebWActivity','launch',6):'startWithChasing',
('WebWActivity','openUrl',6):'startWithChasing',
('WebWActivity','start',7):'startWithChild',
('EldActivity','start',2):'startWithType',
('ModeSelectEditActivity','start',2):'startForResult',
('TypeSelectActivity','start',2):'startWithRoleId',
('ThirdPartyClassDetailsActivity','start',4):'startWithTitleAndH5Flag',
('EventlivebroadcastActivity','start',3):'startWithJumpId',
}


def scan():
    classes = {}
    methods = collections.defaultdict(set)
    arities = collections.defaultdict(set)
    in_pkg = collections.defaultdict(set)
    files = []
    decl = re.compile(r'^\s*(?:(?:public|private|protected|static|final|synchronized)\s+)*(?:<[^>]*>\s*)?[\w.<>\[\], ?]+\s+(\w+)\s*\(([^)]*)\)', re.M)
    for r in ROOTS:
        for d, _, fs in os.walk(r):
            for f in fs:
                if not f.endswith('.java'):
                    continue
                p = os.path.join(d, f)
                files.append(p)
                rel = os.path.relpath(p, r)
                pkg = os.path.dirname(rel).replace('/', '.')
                name = f[:-5].split('.')[0]
                classes[pkg + '.' + name] = p
                in_pkg[pkg].add(name)
                for m in decl.finditer(open(p, encoding='utf-8', errors='replace').read()):
                    methods[pkg + '.' + name].add(m.group(1))
                    n = len([x for x in m.group(2).split(',') if x.strip()])
                    arities[(pkg + '.' + name, m.group(1))].add(n)
    call = re.compile(r'(?<![\w.])([A-Z]\w*)\.((?:start|launch|open|jump|show|go|to|enter|actionStart)\w*)\s*\(')
    found = []
    for p in files:
        src = open(p, encoding='utf-8', errors='replace').read()
        r = next(x for x in ROOTS if p.startswith(x + '/'))
        pkg = os.path.dirname(os.path.relpath(p, r)).replace('/', '.')
        imports = {m.group(2): m.group(1) + '.' + m.group(2)
                   for m in re.finditer(r'^import\s+([\w.]+)\.(\w+)\s*;', src, re.M)}
        for no, line in enumerate(src.split('\n'), 1):
            for m in call.finditer(line):
                cls, meth = m.group(1), m.group(2)
                fqn = imports.get(cls) or (pkg + '.' + cls if cls in in_pkg[pkg] else None)
                if fqn and fqn in classes and fqn.endswith('Activity'):
                    if meth not in methods[fqn]:
                        found.append((cls, meth, p, no, None))
                    elif any(k[0] == cls and k[1] == meth for k in M if len(k) == 3):
                        found.append((cls, meth, p, no, arities[(fqn, meth)]))
    return found


def main():
    fix = '--fix' in sys.argv
    edits = collections.defaultdict(list)
    for cls, meth, p, no, declared in scan():
        a, i, _ = call_args(p, no, cls, meth)
        if declared is not None and len(a) in declared:
            continue
        new = M.get((cls, meth, len(a))) or (M.get((cls, meth)) if declared is None else None)
        print('%s.%s/%d %s:%d%s' % (cls, meth, len(a), os.path.relpath(p, ROOT), no, (' -> ' + new) if new else ''))
        if fix and new:
            edits[p].append((i, cls, meth, new))
    for p, es in edits.items():
        src = open(p, encoding='utf-8').read()
        for i, cls, meth, new in sorted(es, reverse=True):
            old = cls + '.' + meth + '('
            src = src[:i] + cls + '.' + new + '(' + src[i + len(old):]
        open(p, 'w', encoding='utf-8').write(src)


if __name__ == '__main__':
    main()
